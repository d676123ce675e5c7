/*
 * categories must be set before the view is created and must hold at least one entry, because one
 * tab is built per category and the first is shown at once. Each tab keeps its index as its tag,
 * which maps a tap back to its category. Every tap, even on the current tab, asks the server
 * again.
 */
package app.main.wallpaper.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.wallpaper.adapter.WallpaperAdapter;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.WallpaperCategory;
import com.pribeno.network.data.WallpaperWrap;

import java.util.List;

/**
 * The wallpaper categories as a row of tabs over the chosen category's pictures, two to a row.
 */
public class WallpaperCategoryFragment extends Fragment implements View.OnClickListener {
    public List<WallpaperCategory> categories;
    public LinearLayout tabs;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_category_fragment, container, false);
        tabs = view.findViewById(R.id.category_tabs);
        listView = view.findViewById(R.id.wallpaper_list);
        for (int i = 0; i < categories.size(); i++) {
            TextView tab = new TextView(getActivity());
            tab.setText(categories.get(i).name);
            // A color state list, so the setSelected calls in showCategory can change the tab's
            // text color.
            tab.setTextColor(getResources().getColorStateList(R.color.wallpaper_tab_text));
            // 14 dp of padding at the sides and 12 dp on top, converted to pixels; the bottom is
            // left at 0.
            tab.setPadding(AppUtils.dpToPx(getActivity(), 14), AppUtils.dpToPx(getActivity(), 12), AppUtils.dpToPx(getActivity(), 14), 0);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        showCategory(0);
        return view;
    }

    @Override
    public void onClick(View view) {
        showCategory((Integer) view.getTag());
    }

    /** Marks the tab and loads the category's pictures into the list. */
    public void showCategory(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Exactly one tab is marked, the one at index, before the pictures arrive.
            tabs.getChildAt(i).setSelected(i == index);
        }
        ApiClient.getWallpapers(new ResultSubscriber<WallpaperWrap>() {
            @Override
            public void onResult(WallpaperWrap wrap) {
                // The answer can come after the fragment has left its activity, when getActivity
                // would be null, so the answer is then dropped.
                if (isAdded()) {
                    listView.setAdapter(new WallpaperAdapter(getActivity(), wrap));
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list keeps whatever adapter it had.
                AppUtils.showToast("壁纸加载失败");
            }
        }, categories.get(index).id, 1, 100);
    }
}
