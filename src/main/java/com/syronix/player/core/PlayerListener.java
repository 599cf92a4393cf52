/*
 * Callbacks a VideoPlayer reports to after setListener: preparation, completion, buffering,
 * signals, errors, first frame, seek completion, time updates and pre-operations.
 */
package com.syronix.player.core;

import com.syronix.player.model.PreOperation;

public interface PlayerListener {
    void onPrepared();

    void onCompleted();

    void onBufferStart();

    void onBufferEnd();

    void onSignal(long pts, long zpst, int type);

    void onAiInteractFind(long ts);

    void onError(int which, String extra);

    void onFirstVideoOrAudio();

    void onSeekCompleted();

    void onTimeUpdate(long pos, boolean isAutoSeek);

    void onPreOperate(PreOperation operation);
}
