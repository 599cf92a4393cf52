/*
 * Presenter behind the playback activity that wires message handling, plugins, dialogs and
 * lifecycle forwarding for one recorded lesson. The constructor registers the slice listener and
 * the playback message dispatcher, then builds every plugin in a fixed order; several parsers are
 * registered with the dispatcher so that playback messages reach their plugins. Subclasses supply
 * the control bar and any other plugins through the two abstract hooks, which run inside this
 * constructor. Leaving goes from the back key to a confirm dialog, an optional finish-class check
 * and fund dialog, and finally exit(), which releases media and finishes the activity with a
 * result. Lifecycle callbacks are forwarded to the shared H5MessageManager, and onDestroy releases
 * the singletons and the score observer.
 */
package com.dradenor.yike.mvp.playback.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.baidu.homework.livecommon.util.FinishClassHelper;
import com.baidu.homework.livecommon.util.LiveRoomManager;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.syronix.airclass.live.audio.AudioHolder;
import com.syronix.common.datastorage.DataStore;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.dialog.NoWifiDialogHelper;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.H5PluginUtil;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.h5.Fe36002SignalConsumerDispatcher;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.page.HalfPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkInputer;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkPlugin;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkRequester;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlaybackZgkParser;
import com.dradenor.yike.mvp.playback.test.TestPlugin;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.view.MvpStartAnswerView;

public abstract class MvpPlayBackControl extends LiveBasePresenter<MvpPlayBackActivity> {


    protected static final String TAG = "MvpPlayBackControl ";
    /**
     * Lesson, course, class and room ids plus preload data; read by nearly every init step and by
     * the exit path, so it must be non-null from the constructor on.
     */
    protected MvpPlayBackData mData;
    /**
     * Built in initLayoutGetter; initTestPlugin passes it directly, so it must be created before
     * that step runs.
     */
    protected LayoutLevelGetter mLayoutGetter;
    public H5PluginUtil h5PluginUtil;


    public TestPlugin mTestPlugin;

    protected MvpPlayBackBaseFragment baseFragment;

    private LiveTestEntryPlugin mClassTestPlugin;

    protected PPTPlugin pptPlugin;

    protected CaptureController captureController;
    protected BaseControlBar mControlBar;
    /**
     * Parent of the plugin-1000 web view, hidden in onShowing and made visible again when the
     * start-answer animation ends; null when nothing is waiting to be revealed.
     */
    private ViewGroup webViewP;
    /**
     * Bound to the main looper, so the delayed toast posted by check4g runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());


    public MvpPlayBackControl(MvpPlayBackActivity activity, MvpPlayBackData data) {
        super(activity);

        mData = data;
        // Captures the fragment that is current at construction; later fragment changes on the
        // activity are not reflected here, unlike mLayoutGetter.getLeftView.
        baseFragment = activity.mCurFragment;
        LiveRoomManager.getInstance().setRoomListener((LiveRoomManager.RoomListener) null);

        initMsg();
        initPlugins();
    }

    private void initMsg() {
        LiveSliceLoadManger.getInstance().addLiveSliceListener();
        PlayBackMessageDispatcher.getInstance().init(mData.courseId, mData.lessonId, activity.getH5PluginController(), mData.preLoadData.liveRoomId);

    }

    /**
     * Order matters: the layout getter must exist before the test plugin, and initControlBar and
     * initOtherPlugins are subclass hooks called during this constructor, so subclass field
     * initializers have not yet run when they execute.
     */
    private void initPlugins() {
        initCapture();
        initLayoutGetter();
        initH5Plugin();
        initClassTest();
        initTestPlugin();
        initZgk();
        initControlBar();
        initOtherPlugins();
        initViewModel();
        initInteractResultService();
    }

    private void initInteractResultService() {
        // Built with the shared service locator and this lesson's ids; install() is called right
        // away, so the service exists before any playback message is dispatched.
        InteractResultServiceImpl service = new InteractResultServiceImpl(ComponentServiceLocator.getInstance(), mData.courseId, mData.lessonId);
        service.install();
    }

    private Observer<PlaybackViewModel.ScoreInfo> creditObserver;

    private void initViewModel() {
        PlaybackViewModel viewModel = PlaybackViewModel.get(activity);
        // Pushes each new score to the control bar, and does nothing if the subclass has not
        // created one; the null check runs on every change, not once.
        creditObserver = new Observer<PlaybackViewModel.ScoreInfo>() {
            @Override
            public void onChanged(PlaybackViewModel.ScoreInfo scoreInfo) {
                if (getControlBar() != null) {
                    getControlBar().updateScroeView(scoreInfo.getScore());
                }
            }
        };
        // Observing with the activity as lifecycle owner stops delivery once the activity is
        // destroyed; onDestroy also removes the observer explicitly.
        viewModel.getScoreInfoLiveData().observe(activity, creditObserver);
    }

    public BaseControlBar getControlBar() {
        return mControlBar;
    }


    private void initCapture() {
        captureController = new CaptureController();
        // Installed first so the capture controller is in the plugin manager before any plugin
        // that might use it.
        activity.getPluginManager().install(captureController);
    }

    private void initTestPlugin() {

        // Only debug builds create the test plugin, so mTestPlugin stays null in release and
        // callers must check for that.
        if (AppContextHolder.isDebug()) {
            mTestPlugin = new TestPlugin(activity);
            mTestPlugin.addTestView(mLayoutGetter, activity);
        }
    }

    /**
     * Debug-only toast naming the courseware's static type for the current fragment kind; a
     * failure in the type lookup is printed and leaves the description empty rather than aborting
     * onResume.
     */
    private void debugToast() {
        if (AppContextHolder.isDebug()) {
            String des = "";

            try {
                int type = DownPathConfig.getStaticType(mData.lessonId, mData.courseId, RoomDownInfoConverter.getCurrentFileId(mData.courseId, mData.lessonId));
                // A static type of 0 gives an empty description, and any other value gives
                // "cocos".
                des = type == 0 ? "" : "cocos";

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (baseFragment instanceof MvpMathPlayBackFragment) {
                ToastUtil2.showToast("" + des);
            } else if (baseFragment instanceof MvpHxPlayBackFragment) {
                ToastUtil2.showToast("" + des);
            } else if (baseFragment instanceof MvpHxForeignFragment) {
                ToastUtil2.showToast("" + des);
            } else if (baseFragment instanceof HalfPlayBackFragment) {
                ToastUtil2.showToast((mData.isHalfMathLive() ? "" : "") + "-" + des);
            }
        }
    }

    private void initLayoutGetter() {
        // Each getter looks up its view at call time rather than caching it, so it follows layout
        // changes; getLecture always returns null.
        mLayoutGetter = new LayoutLevelGetter() {
            @Override
            public ViewGroup getLecture() {
                return null;
            }

            @Override
            public ViewGroup getRoot() {
                return (ViewGroup) activity.findViewById(R.id.fl_mvp_activity_playback_root);
            }

            @Override
            public ViewGroup getControlBar() {
                return (ViewGroup) activity.findViewById(R.id.fl_mvp_activity_playback_control_bar);
            }

            @Override
            public ViewGroup getLeftView() {
                // Reads activity.mCurFragment on every call, so it tracks the fragment that is
                // current now rather than the one stored in baseFragment.
                return activity.mCurFragment.getLeftView();
            }
        };
    }

    private void initH5Plugin() {
        // The plugin is described with this lesson's ids and the MATH_LIVE plugin type, and it
        // shares mHandler for its posts.
        h5PluginUtil = new H5PluginUtil(activity.getH5PluginController(), mHandler, new BaseInfo(activity,
                mData.lessonId, mData.courseId, PluginType.MATH_LIVE));
        h5PluginUtil.listenH5Plugin(activity);
        h5PluginUtil.setLectureAreaListener(new IGetLectureAreaListener() {
            @Override
            public ViewGroup getLectureArea() {
                return mLayoutGetter.getLeftView();
            }

            @Override
            public ViewGroup getCustomParent(int pid) {
                return null;
            }


        });

        h5PluginUtil.setListenPluginListener(new H5PluginUtil.IOnListenPluginListener() {
            @Override
            public void notifyNothing() {

            }

            @Override
            public void onShowing(H5PluginConfig config) {
                // Plugin 1000 stays hidden until the start-answer animation ends
                if (config.lcsModel.pid == 1000) {
                    // Saved so startAnswerAnim can restore visibility; if a second plugin 1000
                    // shows before the animation ends, the earlier parent reference is
                    // overwritten.
                    webViewP = (ViewGroup) config.webView.getParent();
                    webViewP.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onErrorWhenShow(String message, String desc) {
            }

            @Override
            public void onHided(H5PluginConfig config) {


            }
        });

        // The shared H5 message manager is initialised with this lesson's ids; every ranking and
        // close callback below is a no-op, and isShowRankingPlugin returns false, so ranking UI is
        // never shown from playback.
        H5MessageManager.getInstance().initData(activity, mData.courseId, mData.lessonId, mData.classId, mData.groupId, 1, 1, "", true, mData.getRoomType(), new H5MessageManager.IShowMsgResultListener() {
            @Override
            public ViewGroup getPPTView() {
                // Prefers the dedicated front-end plugin container; if it is not in the layout, it
                // falls back to the PPT plugin's view, and returns null when neither exists.
                ViewGroup viewById = (ViewGroup) activity.findViewWithId(R.id.container_fePlugin);
                if (viewById != null) {
                    return viewById;
                }
                if (getPptPlugin() != null) {
                    return getPptPlugin().getPPTView();
                }
                return null;
            }

            @Override
            public ViewGroup getInteractShowArea() {
                return mLayoutGetter.getLeftView();
            }

            @Override
            public boolean isShowRankingPlugin() {
                return false;
            }

            @Override
            public void showRankingProgress() {

            }

            @Override
            public void showRankingResult() {

            }

            @Override
            public void resetUserResultView() {

            }

            @Override
            public void closeRank() {


            }

            @Override
            public void recvCloseMsg(LcsModel lcsModel, long delay) {

            }

            @Override
            public ViewGroup getLecture() {
                return null;
            }
        });

        Fe36002SignalConsumerDispatcher signalConsumerDispatcher = new Fe36002SignalConsumerDispatcher();
        // Registering with the dispatcher is what routes playback signals to this consumer;
        // without it those messages reach no handler.
        PlayBackMessageDispatcher.getInstance().registerReceiver(signalConsumerDispatcher);
    }

    private void initClassTest() {
        MvpPlayBackActivity.L.e(TAG, "initClassTest");
        // The class id is narrowed to int for LiveTestInfo; the plugin is marked as playback and
        // seeded with whether the exercise was already done, taken from the preload data.
        LiveTestInfo info = new LiveTestInfo(activity, mData.lessonId, mData.courseId,
                (int) mData.classId, mData.liveRoomId, PluginType.MATH_PLAY_BACK);
        info.setSubmit(mData.preLoadData.exerciseDone);
        info.setPlayBack(true);
        mClassTestPlugin = LiveTestEntryPlugin.newLiveTestEntryPlugin(info, new LiveTestRequest() {
            @Override
            public void onSubmit() {
            }

            @Override
            public void setServiceActive() {
            }

            @Override
            public ViewGroup getCourseWareRoot() {
                // Both the courseware root and the parent view resolve to the root of the fragment
                // captured in the constructor.
                return baseFragment.getFlRoot();
            }

            @Override
            public ViewGroup getParentView() {
                return baseFragment.getFlRoot();

            }
        }, getActivity().getH5PluginController());

        LiveTestEntryParser entryParser = new LiveTestEntryParser(mClassTestPlugin);
        // The entry parser forwards dispatched test-entry messages to the class test plugin;
        // without registration the plugin never opens.
        PlayBackMessageDispatcher.getInstance().registerReceiver(entryParser);
    }

    private void initZgk() {

        PlayBackZgkInputer inputer = new PlayBackZgkInputer(getActivity(), mData.lessonId, mData.courseId, PluginType.MATH_PLAY_BACK);

        PlayBackZgkRequester requester = new PlayBackZgkRequester() {
            @Override
            public FrameLayout getParentView() {
                // pptPlugin is read only when the parent view is requested, so setPPtPlugin must
                // have run before any zgk message needs a container.
                return pptPlugin.getStageOnContainner();
            }
        };
        PlayBackZgkPlugin plugin = new PlayBackZgkPlugin(inputer, requester);
        PlaybackZgkParser parser = new PlaybackZgkParser(plugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(parser);

    }

    /**
     * Plays the start-answer animation; on its end it answers the web callback with an empty
     * string and reveals the web view hidden in onShowing, then clears the reference so a later
     * animation does not touch it again.
     */
    public void startAnswerAnim(final HybridWebView.WebCallback returnCallback) {
        MvpStartAnswerView view = new MvpStartAnswerView(activity);
        view.setOnEnd(new MvpStartAnswerView.OnEnd() {
            @Override
            public void onEnd() {
                if (returnCallback != null)
                    returnCallback.call("");
                if (webViewP != null)
                    webViewP.setVisibility(View.VISIBLE);

                webViewP = null;
            }
        });
        view.start();

    }


    public void setPPtPlugin(PPTPlugin pPtPlugin) {
        pptPlugin = pPtPlugin;

        MvpMainActivity.L.e("", " ----------PPTPlugin 插件开始更新 ------ name [ + " + pptPlugin + " ] ");
        // Each call installs the given plugin into the activity's plugin manager; the field is
        // later read lazily by the zgk requester and the PPT view lookup.
        activity.getPluginManager().install(pptPlugin);
    }

    public PPTPlugin getPptPlugin() {
        MvpMainActivity.L.e("", " ----------PPTPlugin 插件开始获取 ------ name [ + " + pptPlugin + " ] ");
        return pptPlugin;
    }

    /**
     * Does nothing when the subclass has not created a control bar.
     */
    public void changeControlBarStatus() {
        if (mControlBar != null) {
            mControlBar.changeControlBarStatus();
        }
    }

    public abstract void initControlBar();

    public abstract void initOtherPlugins();

    public MvpPlayBackData getData() {
        return mData;
    }

    public boolean isFullScreen() {
        // Reports false when there is no fragment, so callers see windowed mode by default.
        if (baseFragment != null) {
            return baseFragment.isFullScreen;
        }
        return false;
    }

    /**
     * The fund dialog cannot be dismissed by an outside touch, so the only way out is the confirm
     * button, which reports the finish-class result for this lesson and then exits.
     */
    private void showFundSupervisionDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.live_mvp_course_fund_supervision_layout, null);
        view.findViewById(R.id.mvp_fund_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinishClassHelper.reportFinishClass(mData.lessonId, 2);
                exit();
            }
        });

        Dialog dialog = new Dialog(activity, R.style.custom_select_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Back is consumed and opens the exit dialog instead of finishing at once; other keys return
     * false so the activity handles them.
     */
    public boolean onKeyDown(int keyCod, KeyEvent event) {
        if (keyCod == KeyEvent.KEYCODE_BACK) {
            exitClassRoom();
            return true;
        }

        return false;
    }

    private long lastRecommend = 0;
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final long TOAST_DURATION = 1000 * 60 * 5;
    /**
     * Starts true, so the first connected non-wifi check counts as a switch away from wifi.
     */
    private boolean isWifi = true;


    // Shows the mobile-network tip on a switch away from wifi, at most once per TOAST_DURATION
    private boolean check4g() {
        // When there is no connection at all, isWifi is left unchanged and false is returned.
        // Example: toast at t=0, back on wifi, mobile again at t=120 s gives 120000 < 300000, so
        // no toast; a further switch at t=400 s shows it again.
        if (NetworkUtils.isNetworkConnected()) {
            if (getActivity() != null && !NetworkUtils.isWifi() && isWifi) {
                isWifi = false;
                if (System.currentTimeMillis() - lastRecommend < TOAST_DURATION) {
                    return true;
                }
                if (mHandler != null) {
                    // The 200 ms delay rechecks the window before showing, so two switches close
                    // together produce one toast; lastRecommend is updated only in this posted
                    // path.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastRecommend < TOAST_DURATION) {
                                return;
                            }
                            ToastUtil2.showToastRes(R.string.live_classin_4g_net_tips);
                            lastRecommend = System.currentTimeMillis();
                        }
                    }, 200);
                } else {
                    ToastUtil2.showToastRes(R.string.live_classin_4g_net_tips);
                }
                return true;
            } else {
                // Reached on wifi and also when there is no activity, arming the next switch to
                // mobile.
                isWifi = true;
            }
        }
        return false;
    }

    private NoWifiDialogHelper dialogHelper;

    /**
     * Skips creation while a previous no-wifi dialog is still showing, so repeated network events
     * do not stack dialogs; cancel leaves the classroom, and confirm only logs an event.
     */
    public void showNoWifiWarmingDialog(final MvpPlayBackActivity activity) {

        if (activity == null)
            return;

        if (dialogHelper != null && dialogHelper.isShowing())
            return;
        dialogHelper = new NoWifiDialogHelper();
        dialogHelper.init(activity);
        dialogHelper.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                exit();
            }

            @Override
            public void onConfirmClick() {
                EventLogger.logEvent(
                        MvpStat.YK_N294_64_2, new String[]{});
            }
        });
        dialogHelper.show();
        EventLogger.logEvent(
                MvpStat.YK_N294_63_1, new String[]{});
    }

    private MvpExitDialogHelper lectureBpDialog;

    /**
     * Any dialog still showing is dismissed first so only one is on screen. The cancel button
     * stores 1 when switching to the backup courseware and 0 when stopping it, under a per-lesson
     * key, then exits, so the choice takes effect when the classroom is entered again.
     */
    public void showLectureBpDialog(final boolean useBp) {
        String content = "";
        if (useBp) {
            content = "使用备用课件听课，需要小朋友退出教室后重新进入哦!";
        } else {
            content = "停止使用备用课件，请小朋友退退出教室重新进入哦～";
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (lectureBpDialog != null && lectureBpDialog.isShowing()) {
            lectureBpDialog.dismiss();
        }
        lectureBpDialog = new MvpExitDialogHelper();
        lectureBpDialog.init(activity);
        lectureBpDialog.updateAttrs(content, null, "", "");
        lectureBpDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                MvpMainActivity.L.e(TAG, "");

                String key = MvpHelpCenterDialogHelper.getSpKey(mData.lessonId);
                if (useBp) {
                    DataStore.putInt(
                            key, 1);
                } else {
                    DataStore.putInt(
                            key, 0);
                }
                exit();
            }

            @Override
            public void onConfirmClick() {
            }
        });
        lectureBpDialog.show();
    }

    /**
     * Leaving always goes through the confirm dialog; call exit() directly to skip it.
     */
    public void exitClassRoom() {

        showExitDialog();
    }

    public void showExitDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MvpExitDialogHelper exitDialogHelper = new MvpExitDialogHelper();
        exitDialogHelper.init(activity);
        String btnStr = "";
        exitDialogHelper.updateAttrs("确认要离开教室吗？", null, "", btnStr);
        exitDialogHelper.setListener(new OnDialogBtnClickListener() {
            // In this dialog the cancel button is the confirm-to-leave path. The finish-class
            // check decides the next step: true opens the fund supervision dialog, false exits at
            // once.
            @Override
            public void onCancelClick() {
                MvpMainActivity.L.e(TAG, "确认退出教室");

                EventLogger.logEvent(
                        MvpStat.YK_N294_1_2, new String[]{});

                FinishClassHelper.checkFinishClass(activity, mData.lessonId, mData.courseId, mData.preLoadData.liveRoomId, 2, new FinishClassHelper.FinishListener() {
                    @Override
                    public void finishClassResult(boolean check) {
                        if (check) {
                            showFundSupervisionDialog();
                        } else {
                            exit();
                        }
                    }
                });
            }

            @Override
            public void onConfirmClick() {

            }
        });
        exitDialogHelper.show();
        EventLogger.logEvent(
                MvpStat.YK_N294_1_1, new String[]{});
    }

    /**
     * Audio is released before the activity null check, so it is freed even when there is no
     * activity. Video and web audio are then closed, and the lesson and course ids are returned to
     * the caller with result code 8713 before finishing.
     */
    public void exit() {
        AudioHolder.release();
        if (activity == null) {
            return;
        }

        FeVideoPlayer.getInstance().release();

        AudioPlayer.getInstance().closeAll(null);
        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id", mData.lessonId);
        intent.putExtra("live_class_course_id", mData.courseId);
        activity.setResult(8713, intent);
        activity.finish();
    }

    /**
     * Disables message delivery before releasing the dispatcher, so no message is handled during
     * teardown.
     */
    void doLogout(boolean fromError) {
        MvpMainActivity.L.e(TAG,
                ""
                        + new LogBuilder().put("", Boolean.valueOf(fromError)).build());
        PlayBackMessageDispatcher.getInstance().disableMsg();
        PlayBackMessageDispatcher.getInstance().release();
    }

    /**
     * Network changes only rerun the mobile-data check; its return value is not used here.
     */
    public void onNetChange() {
        check4g();
    }


    @Override
    public void onStart() {
        super.onStart();
        H5MessageManager.getInstance().onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (h5PluginUtil != null) {
            h5PluginUtil.checkH5PluginView();
        }

        debugToast();

        check4g();

        H5MessageManager.getInstance().onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        H5MessageManager.getInstance().onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        H5MessageManager.getInstance().onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (h5PluginUtil != null) {
            h5PluginUtil.release();
            h5PluginUtil = null;
        }
        pptPlugin = null;

        MvpStat.resetParams();
        PlayBackMessageDispatcher.getInstance().release();
        if (mData != null)
            SpaceCheckStrategy.outClassCleanPath(mData.lessonId);
        LiveRoomManager.getInstance().release();
        PlaybackViewModel.get(activity).getScoreInfoLiveData().removeObserver(creditObserver);

    }

    /**
     * The listener is dropped silently when called before the subclass has created the control
     * bar.
     */
    public void setSpeedUpdateListener(SpeedUpdateListener listener) {
        if (mControlBar != null) {
            mControlBar.setSpeedUpdateListener(listener);
        }
    }


}
