package com.syronix.player.core;

import com.syronix.player.render.UnionPlayerView;

/**
 * A player SDK set up by UnionVideoManager.init: it creates players and is released once.
 */
public interface PlayerEngine {
    VideoPlayer createPlayer(UnionPlayerView view, UnionPlayerView nextView, boolean isUseNewPlayer, boolean useCacheDir);

    void release();
}
