/*
 * Shows the agreement screen. The text view holds an intro string followed by two styled spans,
 * one for the user agreement and one for the privacy policy, both in the same green. The agree and
 * disagree buttons each get a listener built with this activity. The permission callbacks are
 * implemented but have no logic.
 */
package com.pribeno.permission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.agreement.AgreeClickListener;
import app.agreement.DisagreeClickListener;
import app.agreement.UserAgreementSpan;
import app.agreement.PrivacyPolicySpan;

import com.feisuqingli.earnmoney.R;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import java.util.List;

public class AgreementActivity extends Activity implements PermissionCallbacks {
    private static final String TAG = AgreementActivity.class.getSimpleName();

    public TextView agreementText;
    public TextView agreeButton;
    public TextView disagreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        agreementText = findViewById(R.id.tv_agreement);
        agreeButton = findViewById(R.id.tv_agree);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        disagreeButton = findViewById(R.id.tv_disagree);
        disagreeButton.setOnClickListener(new DisagreeClickListener(this));

        // A transparent highlight colour keeps a tapped span from showing a coloured selection
        // background.
        agreementText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

        // Span boundaries are taken from the builder's length at each append, so the intro string
        // sets where the first span starts.
        final SpannableStringBuilder spanned = new SpannableStringBuilder(getString(R.string.string_privacy));
        final UserAgreementSpan agreementSpan = new UserAgreementSpan(this, this, Color.parseColor("#38AA36"), false);
        // The start index is captured before the append, so the span covers exactly the appended
        // text. For example, an intro of 10 chars and an agreement of 6 chars give a span over 10
        // to 16.
        final int agreementStart = spanned.length();
        spanned.append(getString(R.string.string_user_agreement));
        // SPAN_EXCLUSIVE_EXCLUSIVE means that text inserted later at either edge stays outside the
        // span.
        spanned.setSpan(agreementSpan, agreementStart, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this, this, Color.parseColor("#38AA36"), false);
        final int privacyStart = spanned.length();
        spanned.append(getString(R.string.string_privacy_agreement));
        // The span begins one character after the append point. Continuing the example with a
        // 6-char policy string, the span covers 17 to 22, so the first character of that string is
        // left out of the span.
        spanned.setSpan(privacySpan, privacyStart + 1, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spanned);
        // LinkMovementMethod routes touches on the text view to the click handlers of its spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards the result to the superclass; nothing here acts on it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    /**
     * Static accessor for the agree button field.
     */
    public static TextView getAgreeButton(AgreementActivity activity) {
        return activity.agreeButton;
    }
}
