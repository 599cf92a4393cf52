/*
 * Runs one full-page H5 practice container in a live classroom, opened either by the live signals
 * registered below (36201 and 36202) or by restoring cached lesson state. The constructor
 * registers a signal consumer. Its create hook calls createChenJinContainer and its destroy hook
 * calls dealCommonState. Fifty milliseconds later, createChenJinContainerByRestore checks the
 * signal cache for a practice already in progress. Both paths build a HolderContainer under one
 * fixed container id, then construct the H5OtherInteractAppContainer on the handler and store it
 * in a shared field that the lifecycle callbacks and release read later.
 */
package com.dradenor.yike.mvp.mix.ppt;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLog;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.appimpl.info.ChenJinH5AppInfo;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumerForFeContainerLayer;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChenJinH5ComponentService extends AbsComponentService {

    private static final String TAG = "ChenJinContainer";
    public static final String CHENJIN_CONTAINER_ID = "containerId_mix_chenjin";

    private ContainerManager containerManager;
    private ChenJinH5SignalConsumer commonH5SignalConsumer;
    /**
     * Starts at -1 but is always overwritten by the constructor; it becomes the id suffix through
     * appendIdByType, and the values 112 and 113 switch on pause and resume forwarding to the web
     * page.
     */
    private int sourceType = -1;
    private long courseId;
    private long lessonId;
    /**
     * 沉浸式练习
     */
    private H5OtherInteractAppContainer h5OtherInteractAppContainer;

    public ChenJinH5ComponentService(CoreType coreType, long courseId, long lessonId, int sourceType) {
        super(coreType);
        this.sourceType = sourceType;
        containerManager = ContainerManager.getInstance();
        // The handler is prepared before anything posts to it, since the delayed restore below and
        // both container-building paths all use handler.
        prepareHandler();
        commonH5SignalConsumer = new ChenJinH5SignalConsumer(containerManager);
        commonH5SignalConsumer.register();
        // The ids are set before the delayed runnable fires, and the restore lookup reads them to
        // find this lesson's cached signal state.
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The restore check is deferred by 50 ms rather than run inside the constructor, so it
        // happens after construction has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createChenJinContainerByRestore();
            }
        }, 50);
    }

    public class ChenJinH5SignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {
        /**
         * These are the codes the consumer subscribes to; getSignalList hands the same two codes
         * to the H5 app info.
         */
        private int[] signalArray = {36201, 36202};

        public ChenJinH5SignalConsumer(ContainerManager containerManager) {
            super(containerManager);
        }

        @Override
        public String configCreateContainerId() {
            return getContainerCreatedId();
        }

        @Override
        public boolean injectCreate(LcsModel model) {
            // The parent's return value is ignored; the caller only learns whether the practice
            // container was actually set up.
            super.injectCreate(model);
            return createChenJinContainer(model);
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        @Override
        public boolean injectDestroy(LcsModel model) {
            // The container is flagged as destroyed by signal and the shared state is reset before
            // the parent performs its own destroy handling.
            dealCommonState();
            super.injectDestroy(model);

            return true;
        }
    }

    @Override
    public String appendIdByType() {
        return String.valueOf(sourceType);
    }

    private String getContainerCreatedId() {
        return CHENJIN_CONTAINER_ID;
    }

    @Override
    public void forceFinishNoneAnyFeedback() {

    }

    /**
     * 打开沉浸式练习页面
     */
    private boolean createChenJinContainer(LcsModel model) {
        // Stays false unless the URL check passes; a null model, missing data or a bad URL all
        // return false.
        boolean success = false;
        if (model == null) {
            return false;
        }
        // Release of an active previous container is posted to the handler ahead of the new
        // container's construction, so FIFO order runs the release first and still sees the old
        // field value.
        releasePreContainerAndStatus();
        ComponentLog.info(TAG, "创建" + model.getSigNo() + "沉浸练习的容器");
        // Status is set to 1 as soon as a non-null model arrives, before the payload is validated.
        setServiceStatus(1);
        JSONObject signo_data = SignalParser.get(model).get_data_();
        if (signo_data == null) {
            ComponentLog.error(TAG, "沉浸练习，入参为null");
            return false;
        }
        ComponentLog.info(TAG, "沉浸练习，signoData入参为:" + signo_data.toString());

        // The full signal payload goes into the analytics params with isRecovery false; the
        // restore path passes null params instead.
        JSONObject analyticsParams = new JSONObject();
        try {
            analyticsParams.put("signoData", model.getSignalData());
            analyticsParams.put("isRecovery", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        analyticsParams = SignalTraceCollectorAssistant.appendTraceDot(analyticsParams, model);

        String chenjinUrl = null;
        try {
            // getString throws when "weburl" is absent, which leaves chenjinUrl null and leads to
            // the logged error branch below.
            chenjinUrl = signo_data.getString("weburl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a non-empty URL starting with "http" is accepted, so values beginning with http or
        // https pass, while an empty string or any other scheme is rejected and the method returns
        // false.
        if (!TextUtils.isEmpty(chenjinUrl) && chenjinUrl.startsWith("http")) {
            ComponentLog.info(TAG, "沉浸练习url:" + chenjinUrl);
            // 创建沉浸式练习容器
            final HolderContainer holder = HolderContainer.createAndHolder(containerManager, getContainerCreatedId(), ContainerParam.create(null, analyticsParams, new ChenJinH5AppInfo(chenjinUrl, getSignalList())));
            // Construction is posted, so true is returned before h5OtherInteractAppContainer has
            // been assigned; code that reads the field right after creation can still see the old
            // value or null.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    h5OtherInteractAppContainer = new H5OtherInteractAppContainer(containerManager, holder.containerCreatedId(), ContainerLevel.LEVEL_H5_CHENJIN, holder.getParam(), sourceType);
                }
            });
            success = true;
        } else {
            ComponentLog.info(TAG, "error" + "沉浸练习url不可用,url：" + chenjinUrl);
        }
        return success;
    }

    /**
     * 直播上课后 直播中途进入直播间 收课前 沉浸练习的恢复
     */
    private void createChenJinContainerByRestore() {
        // The cached restore object is looked up by course and lesson id and cast directly to
        // Signalrestore.
        Signalrestore signalrestore = (Signalrestore) SignalCache.getInstance().getValue(this.courseId, this.lessonId);
        final Signalrestore.FeatureStatus.PracticeContinue practiceContinue = signalrestore.featureStatus.practiceContinue;//得到沉浸式练习的恢复状态
        // Only opType 1, an ongoing practice according to the comment above, triggers a restore; a
        // null practiceContinue or any other opType leaves nothing to do.
        if (null != practiceContinue && practiceContinue.opType == 1) {//当前正在进行沉浸式练习
            ComponentLog.info(TAG, "恢复沉浸练习");
            // The holder is built before the URL is checked, so only the construction of the
            // container view depends on the URL being valid.
            final HolderContainer holder = HolderContainer.createAndHolder(containerManager, getContainerCreatedId(), ContainerParam.create(null, null, new ChenJinH5AppInfo(practiceContinue.weburl, getSignalList())));
            if (practiceContinue.weburl != null && practiceContinue.weburl.startsWith("http")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        h5OtherInteractAppContainer = new H5OtherInteractAppContainer(containerManager, holder.containerCreatedId(), ContainerLevel.LEVEL_H5_CHENJIN, holder.getParam(), sourceType);
                    }
                });
            } else {
                ComponentLog.info(TAG, "沉浸练习url无效，URL：" + practiceContinue.weburl);
            }
        }
    }

    /**
     * Returns a new list on each call, holding the same two codes as signalArray.
     */
    private List<Integer> getSignalList() {
        List<Integer> list = new ArrayList<>();
        list.add(36201);
        list.add(36202);
        return list;
    }

    /**
     * 清除各种状态
     */
    private void seekDestroySchulteContainer() {
        // 恢复全屏和视频显示的修正
        showLBPVideo();
        // Unlike the posted release in releasePreContainerAndStatus, these screen and courseware
        // resets and the container release run synchronously on the calling thread.
        closeFullScreen();
        if (null != h5OtherInteractAppContainer) {
            h5OtherInteractAppContainer.release();
        }
    }

    /**
     * 收到结束信令后恢复状态
     */
    private void dealCommonState() {
        // The flag is set only if a container was ever assigned; the status reset and UI resets
        // that follow run either way.
        if (null != h5OtherInteractAppContainer) {
            h5OtherInteractAppContainer.setReceiveDestroy(true);
        }
        setServiceStatus(0);
        showLBPVideo();
        // The floating-button hide is delayed, so the button stays visible for three seconds after
        // the destroy signal.
        hideFloatButton();
    }

    private void showLBPVideo() {
        // The service locator may return null, in which case nothing is changed; otherwise false
        // is passed to visibilityCourseWareComponent.
        ICourseWareComponentService service = ComponentServiceLocator.getInstance().getService(ICourseWareComponentService.class);
        if (service != null) {
            service.visibilityCourseWareComponent(false);
        }
    }

    private void closeFullScreen() {
        ILivingRoomComponentAnimExecutorDispatchComponentService service = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (service != null) {
            // When the animation service reports a non-normal screen, it switches back itself;
            // otherwise the classroom container service is asked to drop full screen.
            if (!service.isInNormalScreenStatus()) {
                service.switchBetweenFullAndNormal(false);
            } else {
                IClassRoomContainerService containerService = ComponentServiceLocator.getInstance().getService(IClassRoomContainerService.class);
                if (containerService != null) {
                    containerService.fullScreen(false);
                }
            }
        }
    }

    private void hideFloatButton() {
        if (handler != null) {
            // 3 * 1000 gives a 3000 ms delay, and nothing is scheduled if the handler is null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IFloatingButtonComponentService service = ComponentServiceLocator.getInstance().getService(IFloatingButtonComponentService.class);
                    if (service != null) {
                        service.updateTips(null);
                        service.hide(true);
                    }
                }
            }, 3 * 1000);
        }
    }

    /**
     * 顺序创建容器场景：
     * 处理上一个状态
     */

    private void releasePreContainerAndStatus() {
        // Cleanup is only scheduled when a previous container exists and is ACTIVE; an inactive or
        // missing container is left as is.
        if (h5OtherInteractAppContainer != null && h5OtherInteractAppContainer.currentStatus == ContainerStatus.ACTIVE && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IFloatingButtonComponentService service = ComponentServiceLocator.getInstance().getService(IFloatingButtonComponentService.class);
                    if (service != null) {
                        service.updateTips(null);
                        service.hide(true);
                    }
                    closeFullScreen();// 恢复全屏状态
                    showLBPVideo();//恢复视频大白板显示
                    // The field is checked again inside the runnable because it is read when the
                    // posted task runs, not when it was queued.
                    if (null != h5OtherInteractAppContainer) {
                        h5OtherInteractAppContainer.release();
                    }
                }
            });
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Only source types 112 and 113 forward host lifecycle to the web page: resume sends
        // "true" and pause sends "false" for JSNBPlayerStatus.
        if (sourceType == 112 || sourceType == 113) {// h5练习组件生命周期接入
            // Both the container and its web view must exist; before the posted construction has
            // run, the command is simply skipped.
            if (h5OtherInteractAppContainer != null && h5OtherInteractAppContainer.containerViewWeb != null) {
                h5OtherInteractAppContainer.containerViewWeb.runNormalCommand("JSNBPlayerStatus", "true");
            }
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        if (sourceType == 112 || sourceType == 113) {// h5练习组件生命周期接入
            if (h5OtherInteractAppContainer != null && h5OtherInteractAppContainer.containerViewWeb != null) {
                h5OtherInteractAppContainer.containerViewWeb.runNormalCommand("JSNBPlayerStatus", "false");
            }
        }
    }

    @Override
    public void release() {
        // The parent is released first, then the container, and the consumer is unregistered last
        // so no further create or destroy signals reach this service.
        super.release();
        /** 沉浸式练习移除Service*/
        if (null != h5OtherInteractAppContainer) {
            h5OtherInteractAppContainer.release();
        }
        if (null != commonH5SignalConsumer) {
            commonH5SignalConsumer.unregister();
        }
    }
}
