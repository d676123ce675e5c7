package ad.view;

// view type 100: banner
public class BannerAdView extends BaseAdView {
}
