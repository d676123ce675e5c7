package ad.view;

// view type 201: splash
public class SplashAdView extends BaseAdView {
}
