/*
 * Implements every PlayerListener callback as an empty method, so a caller can extend it and
 * override only the events it needs.
 */
package com.syronix.player.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.player.model.PreOperation;

public class EmptyPlayerListener implements PlayerListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferEnd() {

    }

    /**
     * The parameter names differ from the interface's pts and zpst; only their position binds
     * them.
     */
    @Override
    public void onSignal(long signalId, long signalTime, int type) {

    }

    @Override
    public void onAiInteractFind(long ts) {

    }

    @Override
    public void onError(int error, String message) {

    }

    @Override
    public void onFirstVideoOrAudio() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onTimeUpdate(long pos, boolean left) {

    }

    @Override
    public void onPreOperate(PreOperation operation) {

    }
}
