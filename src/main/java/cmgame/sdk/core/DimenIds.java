/*
 * Copies eight dimension resource ids from R into public constants. They cover category and
 * game-list item sizes and padding, list line spacing, and two loading-screen bottom spacings, one
 * for ad and one for no ad.
 */
package cmgame.sdk.core;

public final class DimenIds {
    /**
     * These values are resource ids, not pixel sizes. Resolve them through the context's Resources
     * before using them as lengths.
     */
    public static final int cmgame_sdk_category_item_height = R.dimen.cmgame_sdk_category_item_height;

    public static final int cmgame_sdk_category_item_padding = R.dimen.cmgame_sdk_category_item_padding;

    public static final int cmgame_sdk_gamelist_item_height = R.dimen.cmgame_sdk_gamelist_item_height;

    public static final int cmgame_sdk_gamelist_item_width = R.dimen.cmgame_sdk_gamelist_item_width;

    public static final int cmgame_sdk_gamelist_line_spacing = R.dimen.cmgame_sdk_gamelist_line_spacing;

    public static final int cmgame_sdk_loading_no_ad_bottom_spacing = R.dimen.cmgame_sdk_loading_no_ad_bottom_spacing;

    public static final int cmgame_sdk_loading_with_ad_bottom_spacing = R.dimen.cmgame_sdk_loading_with_ad_bottom_spacing;

    public static final int cmgame_sdk_type_recommend_item_width = R.dimen.cmgame_sdk_type_recommend_item_width;
}
