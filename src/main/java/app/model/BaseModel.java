/*
 * Empty base type that GameItemModel and GameListItemModel extend.
 */
package app.model;

public class BaseModel {
}
