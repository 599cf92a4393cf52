/*
 * Service contract for moving from an Activity into live, mixed or playback room pages, each
 * chosen by integer ids plus a source page or extra parameters. It also starts and stops
 * preloading, preloads skin resources and provides a hook that runs after a course has been
 * initialized.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.os.Bundle;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.Map;

public interface IMvpService extends AbsServiceProvider {

    /**
     * 进入直播间
     */
    void enterLivePage(Activity activity, int sId, int ruleId, String fromPage, Map<String, Object> stageParams);

    /**
     * 进入混合播放页面
     */
    void enterMixRoomPage(Activity activity, int sId, int ruleId, String fromPage, Bundle bundle);

    /**
     * 进入回播页面
     */
    void enterPlayBackPage(Activity activity, int sId, int planId, int playId, int tab, String roomSession);

    /**
     * 暂停预加载
     */
    void stopPreLoad(int index);

    /**
     * 预加载
     */
    void startPreLoad(Activity activity);

    /**
     * 预加载皮肤资源
     */
    void startPreSkinLoad(Activity activity);

    /**
     * 课程初始化之后
     */
    void invokeWhenCourseInit();
}
