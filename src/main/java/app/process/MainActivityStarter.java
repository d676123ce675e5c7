package app.process;

import com.pribeno.MainActivity;

/**
 * Runnable wrapper so refreshMainData can be posted for one MainActivity.
 */
public class MainActivityStarter implements Runnable {
    public final MainActivity activity;

    public MainActivityStarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.refreshMainData(this.activity);
    }
}
