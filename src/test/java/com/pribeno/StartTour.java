/*
 * Walks the app's start as a new user and saves a PNG of each screen instead of asserting. tour
 * opens the launcher intent and reacts to each screen: it taps agree, or waits for login on a
 * splash after agreeing, and follows nextStarted until MainActivity opens. It then accepts the
 * storage dialog, gives background work time, and saves the home screen in full and each tab. save
 * draws a view into a bitmap and writes it with a running two-digit number, so the files sort in
 * visit order.
 */
package com.pribeno;

import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.network.ApiClient;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.permission.AgreementActivity;
import com.pribeno.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;

/**
 * The README's start command, not one of the tests: `mvn test -Dtest=StartTour [-Dscreens=DIR]`.
 * Launches the app through the manifest's launcher intent as a new user, agrees, grants storage
 * when asked, and saves a PNG of each screen it reaches (default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {
    static {
        Backend.start();
    }

    /**
     * The screens system property picks the folder; target/screens is used when it is unset.
     */
    final File dir = new File(System.getProperty("screens", "target/screens"));
    int shots;

    @Test
    public void tour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // mkdirs' result is ignored, so a folder that cannot be made only shows up when the first
        // file is opened.
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        // Each screen is saved before it is acted on, so the agreement and both splash screens are
        // in the shots; the loop ends once the screen just opened is MainActivity.
        do {
            activity = StartTest.open(intent);
            save(activity);
            if (activity instanceof AgreementActivity) {
                activity.findViewById(R.id.tv_agree).performClick();
            }
            if (activity instanceof SplashActivity && FileHelper.getBoolean("agreement", "agreement", false)) {
                // After the agreement the splash lasts until the login answers, as on a phone.
                await(() -> ApiClient.getSessionId() != null);
            }
            intent = StartTest.nextStarted();
        } while (!(activity instanceof MainActivity));

        // The storage question comes after a second; the user allows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            save(dialog.getWindow().getDecorView(), "storage_question");
            // Clicking allow only closes the dialog; granting the permission and calling
            // onRequestPermissionsResult with REQUEST_STORAGE gives main the answer a phone would
            // deliver.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(MainActivity.REQUEST_STORAGE,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Fifty rounds of await plus a 40 ms sleep give about two seconds for work posted by the
        // start to land before the home shot.
        for (int i = 0; i < 50; i++) {
            await(() -> true);
            Thread.sleep(40);
        }
        save(activity);
        // The whole home screen, cards included, beyond what the window shows.
        save(((ViewGroup) ((MainActivity) activity).mainFragment.rootView).getChildAt(0), "home_full");
        // Ends on tab_main, so the last shot is the home tab again.
        for (int tab : new int[]{R.id.tab_sub, R.id.tab_setting, R.id.tab_main}) {
            activity.findViewById(tab).performClick();
            await(() -> true);
            save(activity);
        }
    }

    void save(Activity activity) throws Exception {
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    void save(View view, String name) throws Exception {
        // Both sizes are at least 1 because createBitmap rejects a zero size, as a view that was
        // never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // ++shots numbers files from 01; e.g. a third save named home_full becomes
        // 03_home_full.png.
        File file = new File(dir, String.format("%02d_%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
