/*
 * Clears the in-memory contents of seven cache singletons (foreign, init, init-room, preloading,
 * room-down, signal and step-info) when receiverFromClient runs, then hands back the bundle it
 * received. clearMainProcessMemoryCache reaches that clearing only indirectly, by passing this
 * class to BaseMethod.transferServer. Both methods first let a Robust redirect supply the result.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;

@ProcessAction
public class MdtChangeLiveResetData extends BaseMethod {
    /**
     * Static redirect slot read by each PatchProxy.proxy call in this class; when it holds no
     * redirect, isSupported is false and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 43369, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        //真正执行清理地方
        ForeignCache.getInstance().clearMemory();
        // The clearMemory calls run one after another, and the bundle is returned with nothing
        // added.
        InitCache.getInstance().clearMemory();
        InitRoomCache.getInstance().clearMemory();
        PreloadingCache.getInstance().clearMemory();
        RoomDownCache.getInstance().clearMemory();
        SignalCache.getInstance().clearMemory();
        StepInfoCache.getInstance().clearMemory();
        AbsLiveRoomActivity.L.e("MdtChangeLiveResetData", "receiverFromClient  " + YKPocess.isLiveProcess());
        return bundle;
    }

    public static void clearMainProcessMemoryCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //进入主进程
        BaseMethod.transferServer(MdtChangeLiveResetData.class);
        AbsLiveRoomActivity.L.e("MdtChangeLiveResetData", "data " + YKPocess.isLiveProcess());
    }
}
