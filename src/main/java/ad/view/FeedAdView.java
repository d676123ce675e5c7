package ad.view;

// view type 200: feed
public class FeedAdView extends BaseAdView {
}
