/*
 * Fixes the c.k.b.c.a_2 type argument to ResponseBean; the constructor's task argument is unused.
 */
package cmgame.request;

import com.cmcm.cmgame.bean.ResponseBean;

public class ResponseTypeToken extends c.k.b.c.a_2<ResponseBean> {

    public ResponseTypeToken(InitGameAccountTask initGameAccountTask) {
    }
}
