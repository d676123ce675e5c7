package app.model;

/**
 * 游戏item信息
 *
 */
public class GameItemModel extends BaseModel {

}
