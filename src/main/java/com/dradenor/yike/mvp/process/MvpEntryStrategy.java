/*
 * Chooses which Activity hosts the download, live, playback and recorded-lesson pages. It asks
 * MultiProcessChecker whether multi-process mode is on and picks the Process variant if so, the
 * plain Activity otherwise. In multi-process mode the recorded page may switch further to a vivo
 * variant through isOpenVivoActivity. Every method logs its choice, and each first gives the
 * Robust redirect a chance to supply the result.
 */
package com.dradenor.yike.mvp.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.process.MultiProcessChecker;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.MvpProcessActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.record.VivoRecordProcessActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.util.ForegroundDeviceUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

public class MvpEntryStrategy {
    /**
     * Static redirect slot shared by every PatchProxy.proxy call in this class; without a redirect
     * each method runs its own selection logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取资源下载Activity
     */
    public static Intent getDownIntent(Activity context, int page, int courseId, RoomDownInfoList dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(page), new Integer(courseId), dataList}, null, changeQuickRedirect, true, 43373, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, RoomDownInfoList.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intentRef;
        // Both branches pass identical arguments, including the literal "permission", to
        // DownData.builderDownIntent. Only the target Activity class differs, so page, courseId
        // and dataList reach either page the same way.
        if (MultiProcessChecker.isMultiProcess()) {
            Log.e("YKProcess_mvp", "getDownIntent 【下载页面】开启 【多进程】....");
            intentRef = DownData.builderDownIntent(context, DownLoadProcessActivity.class, page, courseId, dataList,
                    "permission");
        } else {
            Log.e("YKProcess_mvp", "getDownIntent 【下载页面】 使用 【单进程】....");
            intentRef = DownData.builderDownIntent(context, DownLoadActivity.class, page, courseId, dataList,
                    "permission");
        }
        return intentRef;
    }

    /**
     * 获取直播页Activity
     */
    public static Class getMvpClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43374, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        Class classRes;
        // Returns a raw Class: MvpProcessActivity under multi-process, MvpMainActivity otherwise.
        if (MultiProcessChecker.isMultiProcess()) {
            Log.e("YKProcess_mvp", "getMvpClass 【直播页面】开启【多进程】 ....");
            classRes = MvpProcessActivity.class;
        } else {
            Log.e("YKProcess_mvp", "getDownIntent 【直播页面】 使用【单进程】....");
            classRes = MvpMainActivity.class;
        }

        return classRes;
    }


    /**
     * 获取直播回放页Activity
     */
    public static Class<? extends MvpPlayBackActivity> getMvpPlayBackClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43377, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        Class classRes;
        // Uses the isMultiProcess(true) overload, whereas the other selectors here call the
        // no-argument form. What the flag changes is decided inside MultiProcessChecker.
        if (MultiProcessChecker.isMultiProcess(true)) {
            Log.e("YKProcess_mvp_playback", "getMvpPlayBackClass 【直播回放页面】开启【多进程】 ....");
            classRes = MvpPlayBackProcessActivity.class;
        } else {
            Log.e("YKProcess_mvp_playback", "getMvpPlayBackClass 【直播回放页面】 使用【单进程】....");
            classRes = MvpPlayBackActivity.class;
        }

        return classRes;
    }


    /**
     * 录播页
     */
    public static Class getRecordClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43375, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        Class classReco;
        if (MultiProcessChecker.isMultiProcess()) {
            Log.e("YKProcess_mvp", "getRecordClass 【录播页面】开启【多进程】 ....");
            // The vivo variant is considered only in multi-process mode. Single-process always
            // yields RecordActivity whatever the device.
            classReco = isOpenVivoActivity() ? VivoRecordProcessActivity.class : RecordProcessActivity.class;
        } else {
            Log.e("YKProcess_mvp", "getRecordClass 【录播页面】 使用【单进程】....");
            classReco = RecordActivity.class;
        }

        return classReco;
    }

    /**
     * 是否开启vivo activity
     */
    private static boolean isOpenVivoActivity() {
        // Returns true only on API level 30 on a device that ForegroundDeviceUtil reports as vivo,
        // and then only if PlayerConfigUtil.getIsUseVivoActivity says so. Any other SDK level or
        // brand returns false without touching PlayerConfigUtil.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43376, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isVivoOpen = false;
        if (Build.VERSION.SDK_INT == 30 && ForegroundDeviceUtil.isVIVO()) {
            // Whenever isUpdatePlayerConfig is still null, setValue is called before the read.
            // Once it is non-null, the read goes straight to getIsUseVivoActivity.
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue();
            }
            isVivoOpen = PlayerConfigUtil.getIsUseVivoActivity(AppContextHolder.getContext());
        }
        return isVivoOpen;
    }
}
