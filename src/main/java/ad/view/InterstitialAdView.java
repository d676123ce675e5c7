package ad.view;

// view type 300: interstitial
public class InterstitialAdView extends BaseAdView {
}
