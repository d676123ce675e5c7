/*
 * Shows a consent screen whose text joins a lead-in string with two tappable spans, wires the
 * agree and disagree views to listeners, and gates entry to MainActivity on a fixed set of runtime
 * permissions. checkPermissions, also reachable through the static runPermissionCheck, either
 * launches MainActivity at once or asks EasyPermissions to request the permissions. The system's
 * answer comes back through onRequestPermissionsResult, which EasyPermissions turns into a call to
 * onPermissionsGranted or onPermissionsDenied here. Granting opens MainActivity and closes this
 * screen, while denial ends the process.
 */
package com.pribeno.permission;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import core.app.agreement.AgreeClickListener;
import app.agreement.DisagreeClickListener;
import app.agreement.PrivacyPolicySpan;
import app.agreement.UserAgreementSpan;

import com.feisuqingli.earnmoney.R;
import com.pribeno.MainActivity;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.List;

public class PermissionActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    public TextView agreementView;
    public TextView agreeView;
    public TextView disagreeView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        agreementView = findViewById(R.id.tv_agreement);

        agreeView = findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(new AgreeClickListener(this));

        disagreeView = findViewById(R.id.tv_disagree);
        disagreeView.setOnClickListener(new DisagreeClickListener(this));

        // A transparent highlight stops a tapped span from painting a colored background over the
        // link text.
        agreementView.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.string_privacy));
        UserAgreementSpan agreementSpan = new UserAgreementSpan(this, this, Color.parseColor(""), false);

        // Each span starts at the builder's length before its text is appended, so it covers the
        // appended string; for example, a 10-character lead-in followed by a 6-character agreement
        // title gives a span over 10 to 16.
        int spanStart = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.string_user_agreement));
        spannableStringBuilder.setSpan(agreementSpan, spanStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        int color = Color.parseColor("");
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this, this, color, false);
        spanStart = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.string_privacy_agreement));
        spannableStringBuilder.setSpan(privacySpan, spanStart + 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementView.setText(spannableStringBuilder);
        // LinkMovementMethod lets the clickable spans receive taps; without it they render but
        // never fire.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what dispatches to onPermissionsGranted or
        // onPermissionsDenied, so removing it leaves requests unanswered.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public static void runPermissionCheck(PermissionActivity activity) {
        activity.checkPermissions();
    }

    public final void checkPermissions() {
        String[] perms = new String[]{"", "",
                "", ""};
        // A user who already holds every permission goes straight to MainActivity without any
        // dialog.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            PermissionHelper helper = PermissionHelper.newInstance(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            // The same request code is used for both the real request and the synthetic result
            // below, so the callbacks see 10000 either way.
            final int requestCode = 10000;
            String[] result = perms.clone();
            if (EasyPermissions.hasPermissions(helper.getContext(), result.clone())) {
                Object host = helper.getHost();
                // Already held: report every permission as granted (0).
                String[] granted = result.clone();
                int[] grantResults = new int[granted.length];
                for (int i = 0; i < granted.length; i++) {
                    grantResults[i] = 0;
                }
                EasyPermissions.onRequestPermissionsResult(requestCode, granted, grantResults, host);
            } else {
                // The rationale, OK and Cancel strings feed the EasyPermissions rationale dialog,
                // and -1 is passed as its theme.
                helper.requestPermissions("", ok, cancel, -1, requestCode, result.clone());
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Exiting the process rather than just finishing the activity closes the whole app when
        // permissions are denied.
        System.exit(0);
    }
}
