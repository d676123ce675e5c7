/*
 * Runs the WeChat card's size loading on whatever thread executes this Runnable.
 */
package app.cards;

public class WechatSizeLoaderRunnable implements Runnable {

    public final WechatCleanCard owner;

    public WechatSizeLoaderRunnable(WechatCleanCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSizes();
    }
}
