package app.model;

/**
 * 游戏列表item信息
 *
 */
public class GameListItemModel extends BaseModel {

}
