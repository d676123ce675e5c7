/*
 * Runs the Douyin card's size loading on whatever thread executes this Runnable.
 */
package app.cards;

public class DouyinSizeLoaderRunnable implements Runnable {

    public final DouyinCleanCard owner;

    public DouyinSizeLoaderRunnable(DouyinCleanCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSizes();
    }
}
