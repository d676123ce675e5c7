/*
 * Keeps one shared, eagerly created instance whose public user field other code writes and reads
 * directly.
 */
package core.app.account.user;

import com.pribeno.network.data.inspire.User;

/**
 * Holds the signed-in user; login sets it.
 */
public class UserManager {
    public static final UserManager INSTANCE = new UserManager();

    public User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }
}
