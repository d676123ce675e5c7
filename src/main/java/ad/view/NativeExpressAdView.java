package ad.view;

// view type 101: native express
public class NativeExpressAdView extends BaseAdView {
}
