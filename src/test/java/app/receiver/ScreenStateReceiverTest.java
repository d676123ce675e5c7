package app.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

    @Test
    public void forwardsScreenAndPowerBroadcasts() {
        StringBuilder calls = new StringBuilder();
        ScreenStateReceiver receiver = new ScreenStateReceiver(new ScreenStateReceiver.ScreenStateListener() {
            @Override public void onUserPresent() { calls.append("present "); }
            @Override public void onScreenOn() { calls.append("on "); }
            @Override public void onScreenOff() { calls.append("off "); }
            @Override public void onPowerConnected() { calls.append("power "); }
            @Override public void onPowerDisconnected() { calls.append("unpower "); }
        });
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_POWER_CONNECTED}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        }
        assertEquals("off present power ", calls.toString());
    }
}
