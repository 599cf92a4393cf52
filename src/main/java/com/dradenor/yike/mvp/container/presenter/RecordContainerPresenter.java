/*
 * Sets up recorded-lesson playback. loadAppContainer picks at most one courseware container and
 * runs a single operation for it through containerManager's runner. The native cocos mix container
 * is used when CocosConfigManager selects it for the course and lesson and resource 83 is present.
 * Otherwise an H5 record container is used when the lesson needs a cocos container and resource 81
 * is present. loadAppConsumer installs component services keyed by courseId and lessonId: Schulte
 * always, one common H5 service per cached source type, and the immersive practice service when
 * the init-room switch is on. Every operation uses the fixed pageId field.
 */
package com.dradenor.yike.mvp.container.presenter;

import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5RecordAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.mix.ppt.ChenJinH5ComponentService;
import com.dradenor.yike.mvp.mix.ppt.CommonH5ComponentService;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.record.service.schulte.SchulteComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：录播逻辑
 */
public class RecordContainerPresenter implements IContainerPresenter {

    private static final String TAG = "ContainerManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContainerManager containerManager;
    private int roomType;
    /**
     * courseId and lessonId together key the cocos choice, the cache lookups and every installed
     * service.
     */
    private long courseId;
    private long lessonId;

    public RecordContainerPresenter(ContainerManager containerManager, int roomType, long courseId, long lessonId) {
        this.containerManager = containerManager;
        this.roomType = roomType;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * No code in this class reassigns pageId, so every operation built here carries "default".
     */
    private String pageId = "default";

    @Override
    public void loadAppContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a manager, no container can be created or run.
        if (this.containerManager == null) {
            RecoverLog.e(TAG, "containerManager is null");
            return;
        }

        // A restored activity skips container creation entirely.
        if (containerManager.activity != null && containerManager.activity instanceof AbsLiveRoomActivity && ((AbsLiveRoomActivity) containerManager.activity).currentIsRestore()) {
            RecoverLog.e(TAG, "activity is restore");
            return;
        }
        // When the split config is false and the lecture info flags a ppt resource error, loading
        // stops. When it is true, the code only logs and does not check pptResourceError.
        boolean currentPackageConfig = DownloadResourceUtil.getResourceSplitConfig(lessonId);
        if (!currentPackageConfig) {
            if (null != containerManager && null != containerManager.lectureInfoUtil) {
                if (containerManager.lectureInfoUtil.pptResourceError) {
                    RecoverLog.e(TAG, "loadAppContainer终止，因为课件资源不存在");
                    return;
                }
            }
        } else {
            RecoverLog.e(TAG, "当前分包：" + currentPackageConfig);
        }

        // 优先尝试连cocos
        if (CocosConfigManager.isUseZYBCocos(courseId, lessonId)) {
            // On the cocos path, a missing resource 83 means no container at all; the H5 path is
            // not tried as a fallback.
            if (!checkNaCocosPackage()) {
                RecoverLog.d(TAG, "不启动课件容器，因为没有83程序包");
                return;
            }
            // The new instance is not kept; cocosStatusChangeNa fetches it again by the same id.
            new CocosNaMixAppContainer(this.containerManager, "COCOS_LECTURE_ID_1");
            ArrayList<OpeInfo> list = new ArrayList<>();
            cocosStatusChangeNa(list);
            // If the runner is null, the operation list is dropped and the success log is skipped.
            if (null != this.containerManager) {
                if (null != this.containerManager.containerOpeRunner) {
                    this.containerManager.containerOpeRunner.reset();
                    this.containerManager.containerOpeRunner.run(list);
                    RecoverLog.e(TAG, "keyan Na runtime初始化成功");

                }
            }
        } else if (ContainerUtil.needCocosContainerByLesson(courseId, lessonId)) {
            // 再尝试连WebView
            boolean h5CourseExist = !TextUtils.isEmpty(DownPathConfig.getContainerResource(81));
            // TextUtils.isEmpty is true for null as well as "", so a missing resource path ends
            // the method.
            if (!h5CourseExist) {
                RecoverLog.d(TAG, "不启动课件容器，因为没有81资源包");
                return;
            }
            // The record container reuses the interact container id.
            H5RecordAppContainer h5RecordAppContainer = new H5RecordAppContainer(this.containerManager, "H5_INTERACT_ID_1");

            ArrayList<OpeInfo> list = new ArrayList<>();
            // The single activation has mActiveH5 set to false and the default cocos interact
            // level.
            list.add(OpeInfo.getActiveOpe(h5RecordAppContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
            if (null != this.containerManager) {
                if (null != this.containerManager.containerOpeRunner) {
                    this.containerManager.containerOpeRunner.reset();
                    this.containerManager.containerOpeRunner.run(list);
                    RecoverLog.e(TAG, "keyan record_Webview初始化成功");
                    // Only debug builds show this toast.
                    toastInfo("cocos WebView");
                }
            }
        } else {
            // Neither condition holds, so no container is created and nothing is run.
            RecoverLog.d(TAG, "没有必备程序包，一般是本章节没有cocos题，不启动cocos容器");
        }
    }

    private void toastInfo(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In debug builds, the value is shown with a fixed suffix appended.
        if (LiveManager.isDebug()) {
            ToastUtil2.showToast((CharSequence) (value + "容器"));
        }
    }

    @Override
    public void loadAppConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Schulte is installed unconditionally, before the mix and immersive services.
        new SchulteComponentService(ComponentServiceLocator.getInstance(), courseId, lessonId).install();

        installMixCommonService();

        installChenJinPractice();
    }

    private void installMixCommonService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.e(TAG, "初始化MixCommon容器");
        List<Integer> sourceIds = MixPPtParamsUtils.getSourceTypeListByCache(courseId, lessonId);
        // A null or empty list installs nothing. Each entry installs its own service, so a
        // repeated source id is installed once per repeat.
        if (sourceIds != null && sourceIds.size() > 0) {
            for (Integer sourceId : sourceIds) {
                RecoverLog.e(TAG, "初始化通用H5容器:" + sourceId);
                new CommonH5ComponentService(ComponentServiceLocator.getInstance(), courseId, lessonId, sourceId).install();
            }
        }
    }

    private void installChenJinPractice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null cache entry or a null switchConfig installs nothing.
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue2(courseId, lessonId);
        if (initRoom != null) {
            if (initRoom.switchConfig != null) {
                for (TeachingInitroom.SwitchConfigItem switchConfigItem : initRoom.switchConfig) {
                    // Only an entry named "immersivePractice" with status 1 counts. The service is
                    // installed once for each such entry, with the fixed -2 argument.
                    if ("immersivePractice".equals(switchConfigItem.name) && switchConfigItem.status == 1) {
                        RecoverLog.e(TAG, "沉浸练习开关开，注册沉浸练习监听");
                        new ChenJinH5ComponentService(ComponentServiceLocator.getInstance(), courseId, lessonId, -2).install();
                    }
                }
            }
        }
    }

    @Override
    public void adjustH5Page(String pageId, boolean mActiveH5, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner) {

    }

    private void cocosStatusChangeNa(ArrayList<OpeInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35479, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        CocosNaMixAppContainer cocosNaMixAppContainer = (CocosNaMixAppContainer) containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
        if (cocosNaMixAppContainer == null) {
            return;
        }
        // If the container's previous change was active, it gets an update instead of a fresh
        // activation. Both use FIRST priority, the default cocos level and false.
        if (OpeInfo.preChangeIsActive(cocosNaMixAppContainer)) {
            list.add(OpeInfo.getUpdate(cocosNaMixAppContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
        } else {
            list.add(OpeInfo.getActiveOpe(cocosNaMixAppContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
        }
    }

    private boolean checkNaCocosPackage() {
        // A patched result is returned as a boxed Boolean in place of the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35480, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The result is true only when resource 83 has a non-empty path.
        return !TextUtils.isEmpty(DownPathConfig.getContainerResource(83));
    }


}
