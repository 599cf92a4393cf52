/*
 * Engine backed by the shared ZybPlayer SDK instance. The constructor sets up the SDK once with
 * the app context, ids, log directory and a device PlayerConfig. createPlayer hands out either a
 * NewVersionPlayer or a LegacyPlayer, and release cleans up the SDK. Players are built without a
 * reference to this engine and receive only the views, pid, tag and cache flag.
 */
package com.syronix.player.core;

import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.PlayerLog;
import com.syronix.player.config.PlayerConfig2;
import com.syronix.player.render.UnionPlayerView;
import com.zyb.zybplayer.PlayerConfig;
import com.zyb.zybplayer.ZybPlayer;

import java.io.File;

public class ZybUnionPlayerImpl implements PlayerEngine {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZybPlayer player;

    private PlayerConfig2 config;

    public ZybUnionPlayerImpl(PlayerConfig2 config) {
        // config must be assigned before SetupPlayerSdk runs, because buildPlayerConfig reads its
        // pid.
        this.config = config;
        File logDir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG);

        player = ZybPlayer.getInstance();
        player.SetupPlayerSdk(AppContextHolder.getContext(), this.config.pid, logDir.getAbsolutePath(), this.config.userId,
                this.config.lessonId, buildPlayerConfig());
        PlayerLog.sdkLogger.e("ZybUnionVideo", "zyb instance init, config = " + config);
    }

    private PlayerConfig buildPlayerConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25724, new Class[]{}, PlayerConfig.class);
        if (proxyResult.isSupported) {
            return (PlayerConfig) proxyResult.result;
        }
        // The local PlayerConfig shadows the config field, so the field is reached through
        // this.config.
        PlayerConfig config = new PlayerConfig();
        config.setAppId(this.config.pid);
        config.setApp_name(AppContextHolder.getAppName());
        config.setApp_version(AppContextHolder.getVersionName());
        config.setDevice(Build.MODEL);
        // Any connection that isWifi does not report is labelled 4g.
        config.setNet_type(NetworkUtils.isWifi() ? "wifi" : "4g");
        // SDK_INT is sent as a decimal string; for example, 30 becomes "30".
        config.setOs_version(Build.VERSION.SDK_INT + "");
        return config;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25725, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PlayerLog.sdkLogger.e("ZybUnionVideo", "zyb instance release");
        player.CleanupSDK();
        player = null;
        // Clearing config means a createPlayer call after release falls back to the pid and tag
        // defaults below.
        this.config = null;
    }

    @Override
    public VideoPlayer createPlayer(UnionPlayerView view, UnionPlayerView nextView, boolean isUseNewPlayer, boolean useCacheDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, nextView, new Byte(isUseNewPlayer ? (byte) 1 : (byte) 0), new Byte(useCacheDir ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 25726, new Class[]{UnionPlayerView.class, UnionPlayerView.class, boolean.class, boolean.class}, VideoPlayer.class);
        if (proxyResult.isSupported) {
            return (VideoPlayer) proxyResult.result;
        }
        PlayerLog.sdkLogger.e("ZybUnionVideo", "zyb instance create a player isUseNewPlayer= " + isUseNewPlayer + " isUseCache= " + useCacheDir);
        if (isUseNewPlayer) {
            String pid = "video";
            String tag = "";
            // With config cleared, pid stays "video" and tag stays empty.
            if (config != null) {
                pid = config.pid;
                tag = config.tag;
            }
            return new NewVersionPlayer(view, nextView, pid, tag, useCacheDir);
        } else {
            // The legacy path receives only the two views, so useCacheDir has no effect on it.
            return new LegacyPlayer(view, nextView);
        }
    }


}
