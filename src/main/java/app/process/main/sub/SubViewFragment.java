/*
 * Inflates the clean tab's layout and keeps its two slot containers. The card fields and flags
 * start empty and false in this class.
 */
package app.process.main.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.cards.DouyinCleanCard;
import app.cards.WechatCleanCard;

import com.feisuqingli.earnmoney.R;

/**
 * The clean tab: two slots that the scans fill once each, the top one with the WeChat card
 * (ProcessDataTask) and the bottom one with the Douyin card (ProcessCacheTask).
 */
public class SubViewFragment extends Fragment {
    public RelativeLayout topAdLayout;
    public RelativeLayout bottomAdLayout;
    /**
     * Both start false; this class never reads or changes them.
     */
    public boolean flagTop = false;
    public boolean flagBottom = false;
    public WechatCleanCard topAd;
    public DouyinCleanCard bottomAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sub_view_fragment, container, false);
        // These stay null until onCreateView has run, so any code that fills the slots needs the
        // fragment's view created first.
        topAdLayout = rootView.findViewById(R.id.top_ad_layout);
        bottomAdLayout = rootView.findViewById(R.id.bottom_ad_layout);
        return rootView;
    }
}
