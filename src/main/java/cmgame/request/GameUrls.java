/*
 * Endpoint URLs for guest login, token refresh and auth login. Each is built once from
 * AppContextHolder.BASE_URL when these fields are initialised, and GameSession checks its scheme
 * before posting to it.
 */
package cmgame.request;

import cmgame.util.AppContextHolder;
import textutil.StringUtils;

public interface GameUrls {

    String TOURIST_LOGIN_URL = StringUtils.concat(new StringBuilder(), AppContextHolder.BASE_URL, "/xyx_sdk/user/tourist_login");
    String REFRESH_TOKEN_URL = StringUtils.concat(new StringBuilder(), AppContextHolder.BASE_URL, "/xyx_sdk/user/refresh_token");
    String AUTH_LOGIN_URL = StringUtils.concat(new StringBuilder(), AppContextHolder.BASE_URL, "/xyx_sdk/user/auth_login");
}
