/*
 * Registers the H5 lecture and interact containers, the signal consumers and the component
 * services for a room, then turns each H5 page switch into one list of container operations.
 * loadAppContainer and loadAppConsumer create the containers under fixed id strings and discard
 * the instances. adjustH5Page later finds them again through containerManager.obtainAppContainer
 * using those same ids. If the containers were not loaded first, the status helpers get null and
 * return without adding anything. Each helper appends OpeInfo entries to one shared list, which
 * goes to the runner only after all the helpers have run.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.config.SwitchKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.bugly.crashreport.CrashReport;
import com.syronix.common.datastorage.DataStore;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.H5DrawPadAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5InteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5LectureAppContainer;
import com.dradenor.yike.mvp.container.appimpl.TimerAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.consumer.AnswerOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.ChatOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.DrawOnWallSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.SchulteSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.VideoPlayerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.plugin.onwall.answer.NaAnswerOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.write.NaWriteOnWallComponentService;

import java.util.ArrayList;

/**
 * Presenter used by a ContainerManager; the ContainerManager passed in is shared by every
 * container and consumer this class creates.
 */
public class MathEndContainerPresenter implements IContainerPresenter{

    /**
     * Logs from this class share the manager's tag, so they appear alongside the manager's own log
     * lines.
     */
    private static final String TAG = "ContainerManager";
    /**
     * Static redirect slot that every PatchProxy.proxy call in this class checks; a patch that
     * fills it can take over any of these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContainerManager containerManager;
    /**
     * roomType is only used to build the interact containers.
     */
    private int roomType;

    public MathEndContainerPresenter(ContainerManager containerManager, int roomType) {
        this.containerManager = containerManager;
        this.roomType = roomType;
    }

    @Override
    public void loadAppContainer() {
        // When an installed patch reports it supports this call, the patch's version replaces the
        // whole method and nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * h5 web 课件页，通过id区别容器
         */
        new H5LectureAppContainer(containerManager,
                "H5_LECTURE_ID_1");
        // Two lecture containers are created so that one can show the new page while the other is
        // destroyed; h5StatusChange alternates between them.
        new H5LectureAppContainer(containerManager,
                "H5_LECTURE_ID_2");
        /**
         * h5 web 互动容器，通过id区别容器
         */
        new H5InteractAppContainer(containerManager,
                "H5_INTERACT_ID_1", roomType);
        // The interact containers come in the same pair pattern as the lecture ones and also
        // receive roomType.
        new H5InteractAppContainer(containerManager,
                "H5_INTERACT_ID_2", roomType);
    }

    @Override
    public void loadAppConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Schulte consumer is registered whatever the switches say.
        new SchulteSignalConsumer(containerManager).register();

        //chatOnwall
        if (DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_CHATONWALL_SWI)) {
            new NaChatOnWallComponentService(ComponentServiceLocator.getInstance(), containerManager).install();
        } else {
            new ChatOnWallSignalConsumer(containerManager).register();
        }
        //writeOnwall
        if (DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_WRITEONWALL_SWI)) {
            new NaWriteOnWallComponentService(ComponentServiceLocator.getInstance(), containerManager).install();
        } else {
            new DrawOnWallSignalConsumer(containerManager).register();
        }
        //answerOnwall
        if (DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ANSWERONWALL_SWI)) {
            new NaAnswerOnWallComponentService(ComponentServiceLocator.getInstance(), containerManager).install();
        } else {
            new AnswerOnWallSignalConsumer(containerManager).register();
        }
        // The video player consumer is always registered, after the three on-wall choices.
        new VideoPlayerSignalConsumer(containerManager).register();
        // The pad container exists only when the runtime pad is off; padStatusChange checks the
        // same flag before it looks the container up.
        if (!ContainerUtil.isUseRuntimePad()) {
            new H5DrawPadAppContainer(containerManager, "H5_PAD_ID");
        }
        //cocos题目1
        registerConsumerById("COCOS_LECTURE_ID_1");
        // 计时器
        new TimerAppContainer(containerManager, "TIMER_ID");
    }

    private void registerConsumerById(String id) {
    }

    @Override
    public void adjustH5Page(String pageId, boolean mActiveH5, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner) {
        if (PatchProxy.proxy(new Object[]{pageId, new Byte(mActiveH5 ? (byte) 1 : (byte) 0), lectureInfoUtil, containerOpeRunner}, this,
                changeQuickRedirect, false, 35470,
                new Class[]{String.class, Boolean.TYPE, LectureInfoUtil.class, ContainerOpeRunner.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the page is unknown, the code logs the id and the map size, dumps the map when it is
        // non-empty, and reports a caught Throwable to crash reporting. It then returns before
        // reset, so the runner is not touched.
        if (lectureInfoUtil.h5PageMap.get(pageId) == null) {
            RecoverLog.e(TAG, "h5PageMap not container this pageId" + pageId);
            RecoverLog.e(TAG, "h5PageMap size  " + lectureInfoUtil.h5PageMap.size());
            if (lectureInfoUtil.h5PageMap.size() > 0) {
                lectureInfoUtil.log();
            }
            CrashReport.postCatchedException(new Throwable());
            return;
        }

        // Every helper below appends to this list in call order. Activations carry
        // OpePriority.FIRST, while destroys and the pad operation carry SECOND.
        ArrayList<OpeInfo> list = new ArrayList<>();
        /*
        *根据pageid和h5 pagetype调整容器的销毁、创建。
         */

        h5StatusChange(pageId, list, lectureInfoUtil.h5PageMap.get(pageId).pageType, mActiveH5);
        // The page entry is looked up again for each helper; they all read the same pageType.
        cocosStatusChange(pageId, list, lectureInfoUtil.h5PageMap.get(pageId).pageType, mActiveH5);
        interactStatusChange(pageId, list, lectureInfoUtil.h5PageMap.get(pageId).pageType, mActiveH5);
        padStatusChange(pageId, list, lectureInfoUtil.h5PageMap.get(pageId).pageType, mActiveH5);

        // reset runs before run, so the runner gets a fresh start with only this page's list.
        containerOpeRunner.reset();
        containerOpeRunner.run(list);
    }

    private void padStatusChange(String pageId, ArrayList<OpeInfo> list, LectureInfoUtil.H5PageType pageType, boolean mActiveH5) {
        if (PatchProxy.proxy(new Object[]{pageId, list, pageType, new Byte(mActiveH5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 35473,
                new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the runtime pad in use, no pad operation is added. A missing pad container also
        // adds nothing.
        if (!ContainerUtil.isUseRuntimePad()) {
            H5DrawPadAppContainer appContainer = (H5DrawPadAppContainer) containerManager.obtainAppContainer("H5_PAD_ID");
            if (appContainer == null) {
                return;
            }
            // The pad is activated for every page type, with a null level and SECOND priority, so
            // it follows the mActiveH5 flag on each page switch.
            list.add(OpeInfo.getActiveOpe(appContainer, OpePriority.SECOND, pageId, null, mActiveH5));
        }
    }

    private void h5StatusChange(String pageId, ArrayList<OpeInfo> list,
                                LectureInfoUtil.H5PageType pageType, boolean mActiveH5) {
        if (PatchProxy.proxy(new Object[]{pageId, list, pageType, new Byte(mActiveH5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 35471,
                new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        H5LectureAppContainer h5LectureAppContainer1 = (H5LectureAppContainer)
                containerManager.obtainAppContainer("H5_LECTURE_ID_1");
        H5LectureAppContainer h5LectureAppContainer2 = (H5LectureAppContainer)
                containerManager.obtainAppContainer("H5_LECTURE_ID_2");
        // Both lecture containers must be registered. If either is missing, this helper adds
        // nothing.
        if (h5LectureAppContainer1 == null || h5LectureAppContainer2 == null) {
            return;
        }
        //h5 普通课件页状态调整
        if (pageType == LectureInfoUtil.H5PageType.NORMAL) {
            // For a NORMAL page, if container 1 can run it takes the page at LEVEL_LECTURE_SHOW
            // and container 2 is destroyed when needed; otherwise the roles swap. For example, if
            // container 1 cannot run, container 2 is activated and container 1 gets a
            // SECOND-priority destroy.
            if (OpeInfo.canRun(h5LectureAppContainer1)) {
                list.add(OpeInfo.getActiveOpe(h5LectureAppContainer1, OpePriority.FIRST,
                        pageId, ContainerLevel.LEVEL_LECTURE_SHOW, mActiveH5));
                if (OpeInfo.needDestroy(h5LectureAppContainer2)) {
                    list.add(OpeInfo.getDestroy(h5LectureAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                }
            } else {
                list.add(OpeInfo.getActiveOpe(h5LectureAppContainer2, OpePriority.FIRST,
                        pageId, ContainerLevel.LEVEL_LECTURE_SHOW, mActiveH5));
                if (OpeInfo.needDestroy(h5LectureAppContainer1)) {
                    list.add(OpeInfo.getDestroy(h5LectureAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                }
            }
        } else {
            // Any page type other than NORMAL activates no lecture container; each container that
            // needsDestroy gets a LEVEL_DESTROY_COMMON destroy.
            if (OpeInfo.needDestroy(h5LectureAppContainer1)) {
                list.add(OpeInfo.getDestroy(h5LectureAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
            if (OpeInfo.needDestroy(h5LectureAppContainer2)) {
                list.add(OpeInfo.getDestroy(h5LectureAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        }
    }

    private void interactStatusChange(String pageId, ArrayList<OpeInfo> list,
                                      LectureInfoUtil.H5PageType pageType, boolean mActiveH5) {
        if (PatchProxy.proxy(new Object[]{pageId, list, pageType, new Byte(mActiveH5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 35472,
                new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        H5InteractAppContainer h5InteractAppContainer1 = (H5InteractAppContainer)
                containerManager.obtainAppContainer("H5_INTERACT_ID_1");
        H5InteractAppContainer h5InteractAppContainer2 = (H5InteractAppContainer)
                containerManager.obtainAppContainer("H5_INTERACT_ID_2");
        // Both interact containers must be registered. If either is missing, this helper adds
        // nothing.
        if (h5InteractAppContainer1 == null || h5InteractAppContainer2 == null) {
            return;
        }
        if (pageType == LectureInfoUtil.H5PageType.H5_INTERACT) {
            // For an H5_INTERACT page, the same swap as for lectures applies, at
            // LEVEL_H5_INTERACT_SHOW: the first container that can run shows the page and the
            // other is destroyed if it needs it.
            if (OpeInfo.canRun(h5InteractAppContainer1)) {
                list.add(OpeInfo.getActiveOpe(h5InteractAppContainer1, OpePriority.FIRST,
                        pageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW, mActiveH5));

                if (OpeInfo.needDestroy(h5InteractAppContainer2)) {
                    list.add(OpeInfo.getDestroy(h5InteractAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                }
            } else {
                list.add(OpeInfo.getActiveOpe(h5InteractAppContainer2, OpePriority.FIRST,
                        pageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW, mActiveH5));

                if (OpeInfo.needDestroy(h5InteractAppContainer1)) {
                    list.add(OpeInfo.getDestroy(h5InteractAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                }
            }
        } else {
            // Any other page type destroys whichever interact containers need it and activates
            // none.
            if (OpeInfo.needDestroy(h5InteractAppContainer1)) {
                list.add(OpeInfo.getDestroy(h5InteractAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
            if (OpeInfo.needDestroy(h5InteractAppContainer2)) {
                list.add(OpeInfo.getDestroy(h5InteractAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        }
    }

    private void cocosStatusChange(String pageId, ArrayList<OpeInfo> list,
                                   LectureInfoUtil.H5PageType pageType, boolean mActiveH5) {
    }

}
