/*
 * Static holder that copies view id resources into public constants, so views can be found through
 * one class. Most values come from this package's R.id. Three come from the fully qualified R
 * class of the imported view package: the ad bottom line, the ad top line and the old interaction
 * ad logo.
 */
package cmgame.sdk.core;

public final class ViewIds {
    /**
     * Each constant copies an R.id field, so it equals the id the resource build assigned. Use it
     * with findViewById on a layout that contains that view, or the lookup returns null.
     */
    public static final int cmgame_sdk_ad_desc = R.id.cmgame_sdk_ad_desc;
    public static final int cmgame_sdk_ad_image_lay = R.id.cmgame_sdk_ad_image_lay;
    public static final int cmgame_sdk_ad_layout = R.id.cmgame_sdk_ad_layout;
    /**
     * Unlike its neighbours, this id is read from the other package's R class. If that resource
     * moves into this package, only this line and the two like it need to change.
     */
    public static final int cmgame_sdk_ad_bottom_line = com.cmcm.cmgame.R.id.cmgame_sdk_ad_bottom_line;

    public static final int cmgame_sdk_ad_logo = R.id.cmgame_sdk_ad_logo;
    public static final int cmgame_sdk_ad_title = R.id.cmgame_sdk_ad_title;
    public static final int cmgame_sdk_ad_title_lay = R.id.cmgame_sdk_ad_title_lay;
    public static final int cmgame_sdk_ad_top_line = com.cmcm.cmgame.R.id.cmgame_sdk_ad_top_line;
    public static final int cmgame_sdk_auto_close_tip = R.id.cmgame_sdk_auto_close_tip;
    public static final int cmgame_sdk_back_btn = R.id.cmgame_sdk_back_btn;
    public static final int cmgame_sdk_banner_container = R.id.cmgame_sdk_banner_container;
    public static final int cmgame_sdk_button_ad_detail = R.id.cmgame_sdk_button_ad_detail;
    public static final int cmgame_sdk_button_ad_download = R.id.cmgame_sdk_button_ad_download;
    public static final int cmgame_sdk_button_layout = R.id.cmgame_sdk_button_layout;
    public static final int cmgame_sdk_close_button = R.id.cmgame_sdk_close_button;
    public static final int cmgame_sdk_close_button_area = R.id.cmgame_sdk_close_button_area;
    public static final int cmgame_sdk_close_button_new = R.id.cmgame_sdk_close_button_new;
    public static final int cmgame_sdk_content_layout = R.id.cmgame_sdk_content_layout;
    public static final int cmgame_sdk_coverLayer = R.id.cmgame_sdk_coverLayer;
    public static final int cmgame_sdk_desc_tx = R.id.cmgame_sdk_desc_tx;
    /**
     * Numbered ids such as this one are separate resources with their own values, not aliases of
     * the unnumbered id.
     */
    public static final int cmgame_sdk_desc_tx2 = R.id.cmgame_sdk_desc_tx2;
    public static final int cmgame_sdk_flow_ad_image = R.id.cmgame_sdk_flow_ad_image;
    public static final int cmgame_sdk_gameClassifyTabLayoutTitle = R.id.cmgame_sdk_gameClassifyTabLayoutTitle;
    public static final int cmgame_sdk_gameClassifyViewPager = R.id.cmgame_sdk_gameClassifyViewPager;
    public static final int cmgame_sdk_gameIconIv = R.id.cmgame_sdk_gameIconIv;
    public static final int cmgame_sdk_gameInfoClassifyView = R.id.cmgame_sdk_gameInfoClassifyView;
    public static final int cmgame_sdk_gameNameTv = R.id.cmgame_sdk_gameNameTv;
    public static final int cmgame_sdk_gameTabsClassifyView = R.id.cmgame_sdk_gameTabsClassifyView;
    public static final int cmgame_sdk_game_item_one_layout = R.id.cmgame_sdk_game_item_one_layout;
    public static final int cmgame_sdk_game_item_two_layout = R.id.cmgame_sdk_game_item_two_layout;
    public static final int cmgame_sdk_game_recommend_layout = R.id.cmgame_sdk_game_recommend_layout;
    public static final int cmgame_sdk_icon_ad = R.id.cmgame_sdk_icon_ad;
    public static final int cmgame_sdk_icon_iv = R.id.cmgame_sdk_icon_iv;
    public static final int cmgame_sdk_idLoadding = R.id.cmgame_sdk_idLoadding;
    public static final int cmgame_sdk_image = R.id.cmgame_sdk_image;
    public static final int cmgame_sdk_image_ad_root = R.id.cmgame_sdk_image_ad_root;
    public static final int cmgame_sdk_image_ad_root2 = R.id.cmgame_sdk_image_ad_root2;
    public static final int cmgame_sdk_image_view_ad = R.id.cmgame_sdk_image_view_ad;
    public static final int cmgame_sdk_ivGameLoading = R.id.cmgame_sdk_ivGameLoading;
    public static final int cmgame_sdk_iv_close_btn = R.id.cmgame_sdk_iv_close_btn;
    public static final int cmgame_sdk_iv_quit_game_icon = R.id.cmgame_sdk_iv_quit_game_icon;
    /**
     * The numbered quit-game ids in this block are likewise separate views, so code that fills one
     * set does not touch the other.
     */
    public static final int cmgame_sdk_iv_quit_game_icon2 = R.id.cmgame_sdk_iv_quit_game_icon2;
    public static final int cmgame_sdk_loading_ad_root = R.id.cmgame_sdk_loading_ad_root;
    public static final int cmgame_sdk_loading_native_container = R.id.cmgame_sdk_loading_native_container;
    public static final int cmgame_sdk_loading_progressbar = R.id.cmgame_sdk_loading_progressbar;
    public static final int cmgame_sdk_name_tv = R.id.cmgame_sdk_name_tv;
    public static final int cmgame_sdk_old_interaction_ad_logo = com.cmcm.cmgame.R.id.cmgame_sdk_old_interaction_ad_logo;
    public static final int cmgame_sdk_onlineNumTv = R.id.cmgame_sdk_onlineNumTv;
    public static final int cmgame_sdk_rcv_quit_hor_list = R.id.cmgame_sdk_rcv_quit_hor_list;
    public static final int cmgame_sdk_refresh_button = R.id.cmgame_sdk_refresh_button;
    public static final int cmgame_sdk_refresh_notify_btn = R.id.cmgame_sdk_refresh_notify_btn;
    public static final int cmgame_sdk_refresh_notify_image = R.id.cmgame_sdk_refresh_notify_image;
    public static final int cmgame_sdk_refresh_notify_layout = R.id.cmgame_sdk_refresh_notify_layout;
    public static final int cmgame_sdk_refresh_notify_text = R.id.cmgame_sdk_refresh_notify_text;
    public static final int cmgame_sdk_refresh_notify_view = R.id.cmgame_sdk_refresh_notify_view;
    public static final int cmgame_sdk_right_back_btn = R.id.cmgame_sdk_right_back_btn;
    public static final int cmgame_sdk_root = R.id.cmgame_sdk_root;
    public static final int cmgame_sdk_rtv_msg_tip = R.id.cmgame_sdk_rtv_msg_tip;
    /**
     * Each entry is independent of the others, so adding or removing one changes only that
     * constant.
     */
    public static final int cmgame_sdk_test_view = R.id.cmgame_sdk_test_view;
    public static final int cmgame_sdk_text_ad = R.id.cmgame_sdk_text_ad;
    public static final int cmgame_sdk_text_game_name = R.id.cmgame_sdk_text_game_name;
    public static final int cmgame_sdk_tipsView = R.id.cmgame_sdk_tipsView;
    public static final int cmgame_sdk_top_view = R.id.cmgame_sdk_top_view;
    public static final int cmgame_sdk_tvTitle = R.id.cmgame_sdk_tvTitle;
    public static final int cmgame_sdk_tv_cancel_btn = R.id.cmgame_sdk_tv_cancel_btn;
    public static final int cmgame_sdk_tv_quit_btn = R.id.cmgame_sdk_tv_quit_btn;
    public static final int cmgame_sdk_tv_quit_game_desc = R.id.cmgame_sdk_tv_quit_game_desc;
    public static final int cmgame_sdk_tv_quit_game_desc2 = R.id.cmgame_sdk_tv_quit_game_desc2;
    public static final int cmgame_sdk_tv_quit_game_name = R.id.cmgame_sdk_tv_quit_game_name;
    public static final int cmgame_sdk_tv_quit_game_name2 = R.id.cmgame_sdk_tv_quit_game_name2;
    public static final int cmgame_sdk_tv_quit_game_start_btn = R.id.cmgame_sdk_tv_quit_game_start_btn;
    public static final int cmgame_sdk_tv_quit_game_start_btn2 = R.id.cmgame_sdk_tv_quit_game_start_btn2;
    public static final int cmgame_sdk_tv_tab_title = R.id.cmgame_sdk_tv_tab_title;
    public static final int cmgame_sdk_tv_tv_recommend_tip = R.id.cmgame_sdk_tv_tv_recommend_tip;
    public static final int cmgame_sdk_txProcess = R.id.cmgame_sdk_txProcess;
    public static final int cmgame_sdk_video_ad_layout = R.id.cmgame_sdk_video_ad_layout;
    /**
     * Adding a view id here means adding the id in a layout or values resource plus one line that
     * reads its R.id field.
     */
    public static final int cmgame_sdk_web_view_container = R.id.cmgame_sdk_web_view_container;
}
