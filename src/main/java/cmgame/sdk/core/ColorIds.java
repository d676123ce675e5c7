/*
 * Static holder that copies six color resource ids from the package R class into public constants,
 * so other code can refer to these colors through one class.
 */
package cmgame.sdk.core;

public final class ColorIds {
    public static final int cmgame_sdk_game_category_hint = R.color.cmgame_sdk_game_category_hint;

    public static final int cmgame_sdk_game_category_normal = R.color.cmgame_sdk_game_category_normal;

    public static final int cmgame_sdk_game_list_item_line_color = R.color.cmgame_sdk_game_list_item_line_color;

    public static final int cmgame_sdk_game_red = R.color.cmgame_sdk_game_red;

    public static final int cmgame_sdk_game_white = R.color.cmgame_sdk_game_white;

    public static final int cmgame_sdk_game_yellow = R.color.cmgame_sdk_game_yellow;
}
