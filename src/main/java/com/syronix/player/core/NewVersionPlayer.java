package com.syronix.player.core;

import com.syronix.player.PlayerLog;
import com.syronix.player.render.UnionPlayerView;

/**
 * The newer player of the engine: the same playback as LegacyPlayer, created with the engine's
 * pid, tag and cache flag, which go to its log.
 */
public class NewVersionPlayer extends LegacyPlayer {

    public NewVersionPlayer(UnionPlayerView view, UnionPlayerView nextView, String pid, String tag, boolean useCache) {
        super(view, nextView);
        PlayerLog.logger.e(TAG, "new player pid = " + pid + " tag = " + tag + " useCache = " + useCache);
    }
}
