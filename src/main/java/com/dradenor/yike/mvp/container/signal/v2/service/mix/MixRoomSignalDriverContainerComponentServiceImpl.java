/*
 * Sets up signal handling for a mixed live room and tears it down with the room's lifecycle. The
 * constructor runs init, which takes a recovered maximum signal id and corrects it upward. When
 * the ordered channel switch is on, init also builds an executor, a MessageTimeAlign and an
 * ordered-channel listener that feeds incoming messages into the aligner. init then starts the
 * message dispatcher and the H5 controller, and registers a visibility monitor and a
 * service-locator listener. That listener replays the recovered signals once the end-of-install
 * service appears. onDestroy releases the same objects that init created.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceListener;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.locator.CoreType;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.config.SwitchStore;
import com.baidu.homework.livecommon.config.a.SwitchKey;
import com.baidu.homework.livecommon.lifecycle.LiveLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.monitor.OrderedLcsListener;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.MixRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalTransfer;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.page.node.IBizServiceInstalledEndComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureUtil;
import com.dradenor.yike.mvp.plugin.pip.PipInterceptor;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.List;

public class MixRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {
    /**
     * Patch redirect slot checked at the top of each method: when PatchProxy reports the call as
     * supported, the method returns at once (or returns the proxy's result) without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 定义回调的keyid
     */
    private static final int key = MixRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode() * -1;
    /**
     * 定义当前的 video 播放器逻辑
     */
    private StreamPlayerController controller;

    /**
     * Set only when the ordered channel is enabled in init, so onDestroy null-checks it before
     * release.
     */
    private AbsSignalExecutor signalExecutor;

    /**
     * Stays null unless the ordered channel is enabled; in that case
     * LiveRoomVisibilityDurationMonitor is also built with null.
     */
    private MessageTimeAlign messageTimeAlign = null;

    /**
     * Registered on the application in init and unregistered and cleared in onDestroy, so the
     * callback does not outlive this service.
     */
    private LiveLifecycleListener lifecycleListener;

    /**
     * Created only on the ordered-channel path; onDestroy releases it.
     */
    private OrderedLcsListener orderedLcsNotifyListener;

    /**
     * courseId and lessonId key every cache and store lookup in init, including
     * SignalRecoverCache, RoomDataStore and LcsSignalIdCorrector.
     */
    private long courseId;

    private long lessonId;

    private static final String TAG = "cs-signal-driver";


    /**
     * Registered with ComponentServiceLocator at the end of init and unregistered in onDestroy.
     */
    private ComponentServiceListener serviceListener;

    /**
     * Stores the ids and the player controller before init, because init reads this.courseId,
     * this.lessonId and this.controller.
     */
    public MixRoomSignalDriverContainerComponentServiceImpl(CoreType coreType, StreamPlayerController controller, H5PluginController h5Controller, long courseId, long lessonId) {
        super(coreType);

        this.controller = controller;

        this.courseId = courseId;

        this.lessonId = lessonId;

        init(h5Controller);

    }



    /**
     * Order matters: maxSignalId is fully corrected before it reaches MessageTimeAlign, the
     * dispatcher and the visibility monitor.
     */
    private void init(H5PluginController h5Controller) {

        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 35656, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }


        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getActivity();

        // A null entry leaves maxSignalId at 0 and gives the later replay nothing to consume.
        SignalRecover signalRecover = SignalRecoverCache.getInstance().getValue(this.courseId, this.lessonId);

        long maxSignalId = 0L;

        if(signalRecover != null) {

            long recoverMaxSignalId = signalRecover.max_signal_id;

            maxSignalId = recoverMaxSignalId;

            RecoverLog.d(TAG,"进教室获取的packId= "+recoverMaxSignalId);

            List<SignalRecover.MsgItem> msgList = signalRecover.msg_list;

            if (msgList != null && !msgList.isEmpty()) {

                // Reads only the last item's signal_id, so msg_list is taken to be in ascending
                // signal order.
                long temp = msgList.get(msgList.size() - 1).signal_id;

                // Example: max_signal_id 100 and a last item with signal_id 120 give 120, and the
                // mismatch is logged as an error; a last id of 90 keeps 100 with no log.
                maxSignalId = Math.max(temp, maxSignalId);

                if(temp > recoverMaxSignalId) {

                    //走到这里证明恢复接口的maxId 和 恢复数据的maxId不一致
                    RecoverLog.e(TAG, "进教室恢复的maxId不一致问题，做校验");

                }

            }

        } else {

            RecoverLog.d(TAG, "signalRecover is null");

        }

        // The anonymous ContainerBizInstanceI lets ContainerManager create one presenter per bizId
        // through ContainerPresenterFactory.
        ContainerManager containerManager = ContainerManager.getInstance().init((LiveBaseActivity) activity, this.courseId, this.lessonId, new ContainerBizInstanceI() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public IContainerPresenter initBizContainer(ContainerManager manager, int bizId, long courseId, long lessonId) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, new Integer(bizId), new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 35661, new Class[]{ContainerManager.class, Integer.TYPE, Long.TYPE, Long.TYPE}, IContainerPresenter.class);

                if (result.isSupported) {

                    return (IContainerPresenter) result.result;

                }

                return ContainerPresenterFactory.getContainerPresenter(manager, bizId, courseId, lessonId);

            }
        });


        MvpMessageDispatherParameter param = new MvpMessageDispatherParameter();


        // Each field comes from a fresh RoomDataStore.get lookup for the same course and lesson;
        // roomId and liveRoomId both take roomInfo.liveRoomId.
        param.setClassId(com.baidu.homework.livecommon.baseroom.data.store.RoomDataStore.get(courseId, lessonId).classInfo.classId);

        param.setCourseId(this.courseId);

        param.setLessonId(lessonId);

        param.setGroupId(com.baidu.homework.livecommon.baseroom.data.store.RoomDataStore.get(courseId, lessonId).classInfo.groupInfos.groupId);

        param.setRoomId(com.baidu.homework.livecommon.baseroom.data.store.RoomDataStore.get(courseId, lessonId).roomInfo.liveRoomId);

        param.setLiveRoomId(com.baidu.homework.livecommon.baseroom.data.store.RoomDataStore.get(courseId, lessonId).roomInfo.liveRoomId);

        boolean handleSignoLcs=false;

        // Any exception while walking the nested style config, such as a missing level, leaves
        // handleSignoLcs false, so the ordered channel stays off.
        try{

            handleSignoLcs = StyleConfigDTO.isSwitchOn(com.baidu.homework.livecommon.baseroom.data.store.RoomDataStore.get(courseId, lessonId).lessonConfig.studentTplConf.styleConfigDTO.signoLcsChannel.type);

        }catch (Exception e){

        }

        RecoverLog.d(TAG ,"是否支持6xxx有序信道= "+handleSignoLcs);

        if (handleSignoLcs) {

            SwitchStore.getSwitch(SwitchKey.zybLcsRustSdk);

            com.syronix.airclass.live.plugin.lcs.kernel.LcsKernelSwitch.INSTANCE.setEnabled(false);

            long userId = LiveManager.getUserManager().getUid();

            long roomId = param.getLiveRoomId();

            // Reads the last id persisted per user, course, lesson and room by the onMessage
            // handler below, so a re-entry can resume past signals already received.
            long cachedMaxSignalId = LcsSignalIdCorrector.getLastSignalId(userId, this.courseId, this.lessonId, roomId);

            long beforeCorrectSignalId = maxSignalId;

            //比较后取最大的id
            maxSignalId = Math.max(maxSignalId, cachedMaxSignalId);

            RecoverLog.d(TAG, "再次矫正后maxSignalId= "+maxSignalId + " , recoverMaxSignalId= "+ beforeCorrectSignalId + " , cachedMaxSignalId= "+ cachedMaxSignalId);

            //信令消息执行器
            signalExecutor = new MixRoomSignalExecutor()
                    .reset(activity, containerManager,this.courseId, this.lessonId);

            // The aligner gets the corrected start id, the executor that runs signals and the
            // player controller; the rule lets a message be consumed regardless of timing when
            // LiveTestEntryParser accepts its sig_no.
            messageTimeAlign = new MessageTimeAlign(this.courseId, this.lessonId, maxSignalId, signalExecutor, controller, new MessageTimeAlign.ISignalConsumeRule() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isForceConsume(MediaMessage mediaMessage) {

                    PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaMessage}, this, changeQuickRedirect, false, 35663, new Class[]{MediaMessage.class}, Boolean.TYPE);

                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    return LiveTestEntryParser.canConsumeMessage(mediaMessage.sig_no);
                }
            });

            // Turns ordered delivery on and passes the same corrected maximum to the dispatcher,
            // so it and the aligner share one starting point.
            MvpMessageDispather.getInstance().
                    getDispatcher().
                    setOrderedLcsEnabled(true);

            MvpMessageDispather.getInstance()
                    .getDispatcher().setMaxSignalId(maxSignalId);


            //添加有序消息通道监听者
            orderedLcsNotifyListener = new OrderedLcsListener<AbsLiveRoomActivity>((AbsLiveRoomActivity) activity, this.controller, false) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Held weakly so this listener does not keep the aligner reachable; merges are
                // skipped once it is gone.
                private WeakReference<MessageTimeAlign> wr;

                {
                    this.wr = new WeakReference<>(messageTimeAlign);
                }

                @Override
                public void onMessage(List lcsOrderMessages) {

                    if (PatchProxy.proxy(new Object[]{lcsOrderMessages}, this, changeQuickRedirect, false, 35662, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.onMessage(lcsOrderMessages);

                    // The id for persistence is the packageId of the last converted message; an
                    // empty list, a null element or an exception leaves it at -1, which skips the
                    // update.
                    List<MediaMessage> mediaMessages = SignalUtil.transferLcsMessage2MediaMessage(lcsOrderMessages);

                    long temMessageId = -1;

                    if (!mediaMessages.isEmpty()) {

                        try {

                            MediaMessage mediaMessage = mediaMessages.get(mediaMessages.size() - 1);

                            temMessageId = mediaMessage != null ? mediaMessage.packageId : -1;

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                    if (this.wr != null && this.wr.get() != null) {

                        // Hands the whole converted batch to the aligner, which decides when each
                        // message reaches the executor.
                        this.wr.get().mergeMediaMessage(mediaMessages);

                    }

                    if (temMessageId != -1) {

                        try {

                            // userId and roomId are captured from init; storing the newest id here
                            // is what getLastSignalId returns on the next entry.
                            LcsSignalIdCorrector.updateSignalId(userId, courseId, lessonId, roomId, temMessageId);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                }
            };

            // Only this branch adds an ordered listener; with the switch off, no ordered messages
            // reach MessageTimeAlign.
            MvpMessageDispather.getInstance().getDispatcher()
                    .addOrderedLcsListener(orderedLcsNotifyListener);

        }


        //初始化消息分发
        MvpMessageDispather.init(param);

        //PiP监控&初始化Controller
        boolean exposure = PictureInPictureUtil.isSupport() && PictureInPictureUtil.isRecommend();

        // When picture-in-picture is both supported and recommended, the H5 controller is attached
        // together with an installed PipInterceptor for this course and lesson; otherwise it is
        // attached alone.
        if(exposure) {

            MvpMessageDispather.getInstance().initH5MessageControllerWithExtra(h5Controller, (PipInterceptor) new PipInterceptor(ComponentServiceLocator.getInstance(), param.getCourseId(), param.getLessonId()).install());

        } else {

            MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        }


        // Receives maxSignalId and the aligner, which may be null, and is registered for activity
        // callbacks across the whole application.
        lifecycleListener = new LiveRoomVisibilityDurationMonitor(this.courseId, this.lessonId, maxSignalId, messageTimeAlign);

        LiveManager.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);



        //所有的Service安装完毕之后，开始处理缓存的信令数据
        serviceListener = new ComponentServiceListener() {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onComponentServiceInstalled(AbsComponentService baseService) {

                if (PatchProxy.proxy(new Object[]{baseService}, this, changeQuickRedirect, false, 35664, new Class[]{AbsComponentService.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Every other installed service is ignored; the replay waits for
                // IBizServiceInstalledEndComponentService so that business services exist before
                // recovered signals are fired.
                if (baseService instanceof IBizServiceInstalledEndComponentService) {

                    RecoverLog.d(TAG,"所有业务服务安装完毕");

                    // Reads signalRecover captured from init, so the replay uses the cache entry
                    // taken at entry time.
                    List<SignalRecover.MsgItem> temp = signalRecover == null ? null : signalRecover.msg_list;

                    if (temp != null && !temp.isEmpty()) {

                        RecoverLog.d(TAG,"开始直接消费进教室恢复的信令数据, size= "+temp.size());

                        List<MediaMessage> transferResult = SignalTransfer.transferLcsRecoveryMessages2MediaMessages(temp);

                        // The converted list goes through the mix-room interact filter before
                        // sending, and the result may be null or empty.
                        transferResult = InteractSignalHelper.filterInteractForRecoverForMix(courseId, lessonId, transferResult);

                        if (transferResult != null && !transferResult.isEmpty()) {
                            try {
                                for (MediaMessage mediaMessage : transferResult) {
                                    // Each replayed message is tagged with the scene ext key and
                                    // value "2"; a failure stops tagging but does not block the
                                    // send.
                                    mediaMessage.setExt("_l_NA_signalsScenesTag", "2");

                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Sends through SignalSender directly rather than through
                        // MessageTimeAlign, so recovered signals skip timing alignment.
                        SignalSender.fireSignal(transferResult);

                    } else {

                        RecoverLog.d(TAG, "进教室无可恢复的信令数据");

                    }

                }

            }

            @Override
            public void onComponentServiceUnInstalled(AbsComponentService baseService) {

            }
        };

        ComponentServiceLocator.getInstance().register(serviceListener);

    }

    @Override
    public void onResume(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35657, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onResume(owner);

        // Runs on every resume, for example after the app returns from the background.
        MvpMessageDispather.getInstance().checkConnect(); //检查连接

    }

    @Override
    public void onStop(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35658, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onStop(owner);

    }

    @Override
    public void logout() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35659, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops message intake before releasing the dispatcher; onDestroy only disables intake and
        // does not release it.
        MvpMessageDispather.getInstance().disableMsg(); //禁止收消息

        MvpMessageDispather.release(); //销毁

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35660, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy(owner);

        // Intake is disabled first, so no new signals arrive while the executor and aligner are
        // being released.
        MvpMessageDispather.getInstance().disableMsg();

        if (this.signalExecutor !=null) {

            this.signalExecutor.release();

        }

        if (this.controller !=null) {

            // Removes the listener registered under key and drops the controller reference; later
            // calls see null and skip this block.
            this.controller.removeListernr(key);

            this.controller = null;

        }

        if(messageTimeAlign !=null) {

            messageTimeAlign.release();

        }

        if (this.lifecycleListener !=null) {

            // Releases the monitor before unregistering it from the application callbacks, then
            // clears the field.
            this.lifecycleListener.release();

            LiveManager.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleListener);

            this.lifecycleListener = null;

        }

        if (serviceListener !=null) {

            ComponentServiceLocator.getInstance().unregister(this.serviceListener);

            this.serviceListener = null;

        }

        if (this.orderedLcsNotifyListener !=null) {

            // Releases the ordered listener; the field is not cleared.
            this.orderedLcsNotifyListener.release();

        }


    }

}
