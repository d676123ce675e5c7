package app.cards;

public class SizeLoaderRunnable implements Runnable {

    public final WechatCleanCard owner;

    public SizeLoaderRunnable(WechatCleanCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSizes();
    }
}
