/*
 * Home-screen card for notification cleaning. Built from XML, it inflates its layout, wires both
 * click targets to itself, and fills the count and icons once. With notification access, clicking
 * opens MemoryCleanActivity; without it, and only after setActivity, clicking asks for access
 * through NotifyPermissionActivity. Other code can set the icons and app count directly through
 * setIconNotificationDrawList when access is missing.
 */
package app.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.AppUtils;
import app.prefs.NotificationPrefs;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.memory_clean.MemoryCleanActivity;
import com.pribeno.single_permission.notification_open.NotifyPermissionActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Home card for notification clean: the clearable notifications that NotificationListener keeps,
 * or, without notification access, the apps whose notifications could be cleaned.
 */
public class NotificationCardView extends RelativeLayout implements View.OnClickListener {

    /**
     * Used for the package manager, the access check, the icon views and starting
     * MemoryCleanActivity.
     */
    public Context context;
    /**
     * Null until setActivity is called; needed only to request notification access.
     */
    public Activity activity;
    public TextView countText;
    public LinearLayout iconLayout;

    public NotificationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this view first, because the lookups below need the layout's children.
        LayoutInflater.from(context).inflate(R.layout.notification_card, this);
        findViewById(R.id.notification_card).setOnClickListener(this);
        findViewById(R.id.noti_clean_btn).setOnClickListener(this);
        countText = findViewById(R.id.noti_count_tv);
        iconLayout = findViewById(R.id.noti_icon_layout);
        // Runs during construction, so the card shows current data before setActivity is called.
        refresh();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when at least one notification is stored; it does not check notification access.
     */
    public boolean shouldShow() {
        List<String> notifications = NotificationPrefs.getNotifications();
        return notifications != null && notifications.size() > 0;
    }

    public void setIconNotificationDrawList(List<Drawable> icons) {
        showIcons(icons);
        // The count text uses the full list size while at most five icons appear; e.g. eight icons
        // give the eight-app text and five icons.
        countText.setText((icons == null ? 0 : icons.size()) + "个应用推送了无用通知");
    }

    /**
     * With notification access: the count of clearable notifications and their apps' icons.
     */
    public void refresh() {
        List<String> notifications = NotificationPrefs.getNotifications();
        // Without access, or with no stored list, the texts and icons stay as they were.
        if (!FileHelper.isNotificationEnabled(context) || notifications == null) {
            return;
        }
        List<Drawable> icons = new ArrayList<>();
        // Each package gets one icon, in first-seen order, but the count below counts every
        // notification; e.g. [a, b, a] shows two icons and the three-notifications text.
        for (String packageName : new LinkedHashSet<>(notifications)) {
            try {
                icons.add(context.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // Packages that are no longer installed are skipped, so the icons can be fewer
                // than the packages.
                e.printStackTrace();
            }
        }
        showIcons(icons);
        countText.setText(notifications.size() + "条无用通知");
    }

    public void showIcons(List<Drawable> icons) {
        iconLayout.removeAllViews();
        // Shows at most five icons and ignores the rest; a null list just clears the row.
        for (int i = 0; icons != null && i < icons.size() && i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(icons.get(i));
            // Each icon is a 24dp square, converted to pixels for this screen.
            int size = AppUtils.dpToPx(context, 24);
            iconLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public void onClick(View v) {
        // Access is checked at click time, so granting it later switches the click to the clean
        // screen.
        if (FileHelper.isNotificationEnabled(context)) {
            Intent intent = new Intent(context, MemoryCleanActivity.class);
            // The extras' values 7 and 16 are read by MemoryCleanActivity.
            intent.putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 7);
            intent.putExtra(MemoryCleanActivity.EXTRA_COIN_TASK_ID, 16);
            context.startActivity(intent);
        } else if (activity != null) {
            // Request code 2, which the home screen answers by starting the clean once granted.
            activity.startActivityForResult(new Intent(context, NotifyPermissionActivity.class), 2);
        }
    }
}
