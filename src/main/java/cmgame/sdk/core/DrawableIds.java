/*
 * Static holder that copies drawable resource ids from the package R class into public constants,
 * so layouts and views can refer to these images through one class. Blank lines split the
 * constants into three runs: the ad, background, loading and in-game images first, then three
 * icons, then the remaining error, panel and status images.
 */
package cmgame.sdk.core;

public final class DrawableIds {
    /**
     * Each constant simply copies the matching R.drawable field, so its value is whatever id the
     * resource build assigned. Renaming or removing a drawable breaks compilation at its line
     * here.
     */
    public static final int cmgame_sdk_ad_logo_new = R.drawable.cmgame_sdk_ad_logo_new;
    public static final int cmgame_sdk_bg_ad_close = R.drawable.cmgame_sdk_bg_ad_close;
    public static final int cmgame_sdk_bg_common_dialog = R.drawable.cmgame_sdk_bg_common_dialog;
    public static final int cmgame_sdk_bg_game_load_fail_yellow_bt = R.drawable.cmgame_sdk_bg_game_load_fail_yellow_bt;
    public static final int cmgame_sdk_bg_loading_progress = R.drawable.cmgame_sdk_bg_loading_progress;
    public static final int cmgame_sdk_bg_play_game_selector = R.drawable.cmgame_sdk_bg_play_game_selector;
    public static final int cmgame_sdk_bg_quit_cancel_2_selector = R.drawable.cmgame_sdk_bg_quit_cancel_2_selector;
    public static final int cmgame_sdk_bg_quit_cancel_selector = R.drawable.cmgame_sdk_bg_quit_cancel_selector;
    public static final int cmgame_sdk_bg_quit_confirm_2_selector = R.drawable.cmgame_sdk_bg_quit_confirm_2_selector;
    public static final int cmgame_sdk_bg_quit_confirm_selector = R.drawable.cmgame_sdk_bg_quit_confirm_selector;
    public static final int cmgame_sdk_bg_quit_start_btn_selector = R.drawable.cmgame_sdk_bg_quit_start_btn_selector;
    /**
     * Like every entry, this is only an id. Pass it to a drawable or image loading call to get the
     * image itself.
     */
    public static final int cmgame_sdk_default_loading_game = R.drawable.cmgame_sdk_default_loading_game;
    public static final int cmgame_sdk_game_last_play_tip = R.drawable.cmgame_sdk_game_last_play_tip;
    public static final int cmgame_sdk_h5_close_button_new = R.drawable.cmgame_sdk_h5_close_button_new;
    public static final int cmgame_sdk_h5_close_right_circle = R.drawable.cmgame_sdk_h5_close_right_circle;
    public static final int cmgame_sdk_h5_game_refresh_bg = R.drawable.cmgame_sdk_h5_game_refresh_bg;
    public static final int cmgame_sdk_h5_refresh = R.drawable.cmgame_sdk_h5_refresh;

    /**
     * Adding a drawable to this holder means adding the resource itself plus one matching line
     * that reads its R.drawable field.
     */
    public static final int cmgame_sdk_icon_dialog_close = R.drawable.cmgame_sdk_icon_dialog_close;
    public static final int cmgame_sdk_icon_game_in_back = R.drawable.cmgame_sdk_icon_game_in_back;
    public static final int cmgame_sdk_icon_quit_game = R.drawable.cmgame_sdk_icon_quit_game;

    /**
     * These last entries use the same pattern. No entry depends on another, so the order here has
     * no effect.
     */
    public static final int cmgame_sdk_net_error_icon = R.drawable.cmgame_sdk_net_error_icon;
    public static final int cmgame_sdk_pan_bg = R.drawable.cmgame_sdk_pan_bg;
    public static final int cmgame_sdk_pan_close_top = R.drawable.cmgame_sdk_pan_close_top;
    public static final int cmgame_sdk_pan_detail_bg = R.drawable.cmgame_sdk_pan_detail_bg;
    public static final int cmgame_sdk_pan_download_button = R.drawable.cmgame_sdk_pan_download_button;
    public static final int cmgame_sdk_pan_press = R.drawable.cmgame_sdk_pan_press;
    public static final int cmgame_sdk_pan_unpress = R.drawable.cmgame_sdk_pan_unpress;
    public static final int cmgame_sdk_stay_tuned = R.drawable.cmgame_sdk_stay_tuned;
    public static final int cmgame_sdk_view_blue_dot = R.drawable.cmgame_sdk_view_blue_dot;
}
