package ad.view;

// view type 102: express
public class ExpressAdView extends BaseAdView {
}
