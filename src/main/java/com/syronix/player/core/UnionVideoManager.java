/*
 * Process-wide entry point that turns a PlayerConfig2 into a player engine and hands out
 * VideoPlayer instances from it. init must run first: it fills in missing ids, restarts the
 * optional log task and builds the engine. After that, createPlayer and createPlayerWithOptions
 * delegate to the engine. release tears down the engine and the log task, and any later
 * createPlayer call throws until init runs again.
 */
package com.syronix.player.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.task.LogTaskManager;
import com.syronix.player.PlayerLog;
import com.syronix.player.config.PlayerConfig2;
import com.syronix.player.common.PlayerType;
import com.syronix.player.render.UnionPlayerView;

public class UnionVideoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final UnionVideoManager instance = new UnionVideoManager();

    public static UnionVideoManager getInstance() {
        return instance;
    }

    private PlayerEngine engine;

    private PlayerConfig2 config;

    private String logTaskName;

    private UnionVideoManager() {
    }

    public void init(PlayerConfig2 config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 25718, new Class[]{PlayerConfig2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's object is kept by reference, so the id fallbacks below are written into it
        // as well.
        this.config = config;

        // fall back to a default id when none is given
        if (TextUtils.isEmpty(config.userId)) {
            this.config.userId = "100000";
        }

        if (TextUtils.isEmpty(this.config.lessonId)) {
            this.config.lessonId = "100000";
        }

        // Any task left from an earlier init is stopped before a new name is chosen.
        stopLogTask();
        if (this.config.needLog) {
            // The millisecond suffix gives each init its own task name.
            logTaskName = "union_player_task_" + System.currentTimeMillis();
            // The trailing array is read as key/value pairs: uid, roomId, logId (player_ plus pid)
            // and type.
            LogTaskManager.getInstance().startTask(logTaskName, null, true, null, new String[]{"uid", config.userId, "roomId", config.lessonId, "logId", "player_" + config.pid, "type", "player"});
            PlayerLog.sdkLogger.e("UnionVideo", "sdk start log task, name = " + logTaskName);
        }

        // Only a null or ZYB core type builds an engine; for any other type the engine field is
        // left as it was.
        if (this.config.coreType == null || this.config.coreType == PlayerType.ZYB) {
            engine = new ZybUnionPlayerImpl(this.config);
        }
    }

    public VideoPlayer createPlayer(UnionPlayerView view, UnionPlayerView nextView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, nextView}, this, changeQuickRedirect, false, 25719, new Class[]{UnionPlayerView.class, UnionPlayerView.class}, VideoPlayer.class);
        if (proxyResult.isSupported) {
            return (VideoPlayer) proxyResult.result;
        }
        // engine is null both before init and after release, so this guard covers both cases.
        if (engine == null) {
            throw new RuntimeException("UnionVideo：需要先调用init方法");
        }
        // With the ZybUnionPlayerImpl engine, passing false for both options yields a
        // LegacyPlayer.
        return engine.createPlayer(view, nextView, false, false);
    }


    public VideoPlayer createPlayerWithOptions(UnionPlayerView view, UnionPlayerView nextView, boolean isUseNewPlayer, boolean useCacheDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, nextView, new Byte(isUseNewPlayer ? (byte) 1 : (byte) 0), new Byte(useCacheDir ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 25720, new Class[]{UnionPlayerView.class, UnionPlayerView.class, boolean.class, boolean.class}, VideoPlayer.class);
        if (proxyResult.isSupported) {
            return (VideoPlayer) proxyResult.result;
        }
        if (engine == null) {
            throw new RuntimeException("UnionVideo：需要先调用init方法");
        }
        return engine.createPlayer(view, nextView, isUseNewPlayer, useCacheDir);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25722, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The engine is released and then nulled, so a second release call skips the engine part.
        if (engine != null) {
            engine.release();
            engine = null;
        }
        stopLogTask();
        config = null;
        logTaskName = null;
    }

    private void stopLogTask() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25723, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no task name is set; logTaskName is cleared by release, not here.
        if (!TextUtils.isEmpty(logTaskName)) {
            LogTaskManager.getInstance().stopTask(logTaskName, new String[0]);
            PlayerLog.sdkLogger.e("UnionVideo", "sdk stop log task, name = " + logTaskName);
        }
    }

}
