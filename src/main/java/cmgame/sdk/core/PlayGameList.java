/*
 * Final subscriber type for lists of PlayGameBean that adds nothing to BaseSubscriber.
 */
package cmgame.sdk.core;

import com.cmcm.cmgame.bean.PlayGameBean;

import java.util.List;

import cmgame.lib.core.base.BaseSubscriber;

public final class PlayGameList extends BaseSubscriber<List<PlayGameBean>> {
}
