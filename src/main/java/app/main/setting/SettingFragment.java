/*
 * The tab's own check runs once each time the view is created, with force off, so it stays quiet
 * when the app is current. The update row builds a second, forced checker with no listener, which
 * leaves the result to that checker.
 */
package app.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.update.UpdateChecker;

import com.feisuqingli.earnmoney.R;
import com.pribeno.setting.SettingActivity;

/**
 * The settings tab: opens the settings screen, and shows whether a newer version waits (with its
 * reward) through an update check in card mode; its update row checks again with the dialog.
 */
public class SettingFragment extends Fragment implements UpdateChecker.UpdateListener, View.OnClickListener {
    /**
     * References kept from onCreateView for the update check's result.
     */
    public View updateAvailableView;
    public View latestVersionView;
    public TextView rewardCoinText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        updateAvailableView = rootView.findViewById(R.id.update_available_ll);
        latestVersionView = rootView.findViewById(R.id.latest_version_tv);
        rewardCoinText = rootView.findViewById(R.id.reward_coin_tv);
        rootView.findViewById(R.id.setting_rl).setOnClickListener(this);
        rootView.findViewById(R.id.update_rl).setOnClickListener(this);

        UpdateChecker checker = new UpdateChecker(getActivity(), false);
        // Card mode and the listener are set before startCheck, so the check already has them when
        // it starts.
        checker.inCardMode = true;
        checker.listener = this;
        checker.startCheck();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in onCreateView reach here; other ids do nothing.
        switch (v.getId()) {
            case R.id.setting_rl:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.update_rl:
                // A forced check shows the dialog also when no newer version exists.
                new UpdateChecker(getActivity(), true).startCheck();
                break;
        }
    }
}
