/*
 * Inflates the room's control bar into the given container and wires each button either to the
 * room's request interface or to services found through the component locator. Order matters in
 * the constructor: views are bound before the clock starts and before the auto-hide handler
 * exists, and the final showControlBar(true) arms the first hide timer. Visibility lives in
 * showing and operating, and every change to them goes through showControlBar, which arms the
 * timer only while the bar is shown and not operated. Subclasses swap the layout, clock and hide
 * handler through the config methods.
 */
package com.dradenor.yike.mvp.plugin.bar;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

/**
 * The live room's control bar: quit, lesson name (class intro), score, refresh, capture, label
 * list, help center (force-close interactions, customer service, backup lecture), definition,
 * pause/resume, fast mode, picture-in-picture and full screen. Each button asks the room through
 * its {@link LiveControlBarRequest}; the bar hides itself a while after it was shown.
 */
public class LiveControlBar {
    /** How long the bar stays up after it was shown, unless the user is operating it. */
    public static final long AUTO_HIDE_DELAY = 5000;

    protected final LiveControlBarInfo info;
    protected final LiveControlBarRequest request;
    protected ViewGroup mRootView;
    protected View scoreSection;
    protected TextView mTvScore;
    protected View clearChatMsgIv;
    protected TextView mTvDefinition;
    protected TextView mBtnResumeAndPause;
    protected ImageView mIvFastMode;
    protected ImageView mCbFullscreen;
    protected ImageView mCbPip;
    protected View mImgLabelTag;
    protected View mLabelList;
    protected View mIvHelpcenter;
    protected TextView mOnlyTeacherChat;
    protected boolean isDefinitionShow;

    /**
     * Starts true; the constructor's showControlBar(true) makes the view agree with it.
     */
    private boolean showing = true;
    private boolean operating;
    private boolean onlyTeacherChat;
    private boolean fastMode;
    /**
     * Both buttons start clickable; while one is disabled, a click on it only toasts the stored
     * reason, if there is one.
     */
    private boolean fullScreenClickable = true;
    private String fullScreenUnableReason;
    private boolean fastModeClickable = true;
    private String fastModeUnableReason;
    private AlertDialog classIntroDialog;
    private AbsLiveTimerManager timerManager;
    private MediaTimeHandler autoHideHandler;

    /** Hides the bar a while after it was shown. */
    public static class MediaTimeHandler extends Handler {
        private final LiveControlBar bar;
        /**
         * A single shared runnable, so removing it cancels exactly the pending hide this handler
         * posted.
         */
        private final Runnable hide = new Runnable() {
            @Override
            public void run() {
                bar.showControlBar(false);
            }
        };

        public MediaTimeHandler(LiveControlBar bar) {
            // Bound to the main looper, so the hide runs on the UI thread wherever delayHide is
            // called from.
            super(Looper.getMainLooper());
            this.bar = bar;
        }

        public void delayHide() {
            // Removing first restarts the countdown: delayHide at 0 s and again at 3 s hides the
            // bar at 8 s, not at 5 s.
            removeCallbacks(hide);
            postDelayed(hide, AUTO_HIDE_DELAY);
        }

        public void cancelHide() {
            removeCallbacks(hide);
        }
    }

    public LiveControlBar(LiveControlBarInfo info, LiveControlBarRequest request, ViewGroup container) {
        this.info = info;
        this.request = request;
        // Inflated with attachToRoot false and added on the next line, so mRootView is the bar's
        // own root and not the container.
        mRootView = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(getLayout(), container, false);
        container.addView(mRootView);
        // setUpView runs before autoHideHandler is assigned, so an override must not rely on the
        // hide handler yet.
        setUpView(mRootView);
        timerManager = configLiveTimeManager();
        if (timerManager != null) {
            timerManager.start();
        }
        autoHideHandler = configAutoDelayHideControlBarDelegate();
        showControlBar(true);
    }

    public int getLayout() {
        return R.layout.mvp_live_control_bar;
    }

    /** The bar's clock, none by default. */
    public AbsLiveTimerManager configLiveTimeManager() {
        return null;
    }

    public MediaTimeHandler configAutoDelayHideControlBarDelegate() {
        return new MediaTimeHandler(this);
    }

    public void setUpView(ViewGroup rootView) {
        TextView title = rootView.findViewById(R.id.live_control_bar_title);
        title.setText(info.lessonName);
        title.setOnClickListener(v -> showClassIntroDialog());
        rootView.findViewById(R.id.live_control_bar_quit).setOnClickListener(v -> request.quitPage());
        scoreSection = rootView.findViewById(R.id.live_control_bar_score_section);
        mTvScore = rootView.findViewById(R.id.live_control_bar_score);
        // Fills the score from the info given at construction; later scores come through
        // updateScore.
        updateScore(info.courseScore);
        clearChatMsgIv = rootView.findViewById(R.id.live_control_bar_clear_chat);
        rootView.findViewById(R.id.live_control_bar_refresh).setOnClickListener(v -> request.refresh(info.enterType));
        rootView.findViewById(R.id.live_control_bar_capture).setOnClickListener(v -> request.capture(true));
        mImgLabelTag = rootView.findViewById(R.id.live_control_bar_label_tag);
        mLabelList = rootView.findViewById(R.id.live_control_bar_label_list);
        mLabelList.setOnClickListener(v -> request.showLabelList());
        mIvHelpcenter = rootView.findViewById(R.id.live_control_bar_help_center);
        mIvHelpcenter.setOnClickListener(v -> showHelpCenter());
        mTvDefinition = rootView.findViewById(R.id.live_control_bar_definition);
        mBtnResumeAndPause = rootView.findViewById(R.id.live_control_bar_pause);
        mBtnResumeAndPause.setOnClickListener(v -> pauseOrResume());
        mOnlyTeacherChat = rootView.findViewById(R.id.live_control_bar_only_teacher_chat);
        mOnlyTeacherChat.setOnClickListener(v -> {
            // A local toggle only: the selected state shows it and isShowTeacherChatOnly reports
            // it, and nothing else is told here.
            onlyTeacherChat = !onlyTeacherChat;
            mOnlyTeacherChat.setSelected(onlyTeacherChat);
        });
        mIvFastMode = rootView.findViewById(R.id.live_control_bar_fast_mode);
        mIvFastMode.setOnClickListener(v -> {
            // A disabled button neither flips fastMode nor calls the room.
            if (!fastModeClickable) {
                toastReason(fastModeUnableReason);
                return;
            }
            // The flag starts false, only this click changes it, and it is passed on as the new
            // state rather than read back from the room.
            fastMode = !fastMode;
            request.clikeFastMode(mIvFastMode, fastMode);
        });
        mCbPip = rootView.findViewById(R.id.live_control_bar_pip);
        mCbPip.setOnClickListener(v -> {
            // Looked up on each click; if no picture-in-picture service is registered, the click
            // does nothing.
            IPictureInPictureComponentService pip = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
            if (pip != null) {
                pip.enterPip();
            }
        });
        mCbFullscreen = rootView.findViewById(R.id.live_control_bar_full_screen);
        mCbFullscreen.setOnClickListener(v -> {
            if (!fullScreenClickable) {
                toastReason(fullScreenUnableReason);
                return;
            }
            fullScreen();
        });
    }

    private static void toastReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            ToastUtil2.showToast(reason);
        }
    }

    private void pauseOrResume() {
        IPlayControllerComponentService player = ComponentServiceLocator.getInstance().getService(IPlayControllerComponentService.class);
        if (player == null) {
            return;
        }
        // Chooses pause or resume by asking the player whether it is playing now; with no player
        // service registered, the click is ignored.
        if (player.isPlaying()) {
            player.pause(false);
        } else {
            player.resume();
        }
        // The player is read again after the call, so the selected state marks paused as the
        // player reports it afterwards, not as the click assumed.
        mBtnResumeAndPause.setSelected(!player.isPlaying());
    }

    private void showHelpCenter() {
        MvpHelpCenterDialogHelper helper = new MvpHelpCenterDialogHelper();
        // A new helper is made on each click, set up with the lesson and whether the backup
        // lecture switch is offered; its choices go back to the room through the request.
        helper.init(info.activity, info.lessonId, info.enableBpSwitch);
        helper.setListener(new MvpHelpCenterDialogHelper.OnDialogClickListener() {
            @Override
            public void forceEndInteract() {
                request.forceCloseInteract();
            }

            @Override
            public void openCustomService() {
                request.openCustomService();
            }

            @Override
            public void refresh() {
                request.refresh(info.enterType);
            }

            @Override
            public void switchBpLecture(boolean useBp) {
                request.switchBpLecture(useBp);
            }
        });
        helper.show();
    }

    private void showClassIntroDialog() {
        // Dismissing an open intro dialog first keeps repeated title taps to at most one on
        // screen.
        closeClassIntroDialog();
        classIntroDialog = new AlertDialog.Builder(info.activity).setTitle(info.lessonName).show();
    }

    public void closeClassIntroDialog() {
        if (classIntroDialog != null && classIntroDialog.isShowing()) {
            classIntroDialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so the next call starts fresh.
        classIntroDialog = null;
    }

    public void updateScore(int score) {
        if (mTvScore != null) {
            mTvScore.setText(String.valueOf(score));
        }
    }

    /** The full-screen button shows what a click does next. */
    public void flushFullScreenIcon() {
        if (mCbFullscreen != null) {
            // Reads the room's current state: in full screen the small-screen icon shows,
            // otherwise the full-screen one.
            mCbFullscreen.setImageResource(request.isFullScreen() ? R.drawable.mvp_live_small_screen : R.drawable.mvp_live_full_screen);
        }
    }

    /** Switches between full screen and normal. */
    public void fullScreen() {
        // The room switches first and the icon is then read from the room's new state, so these
        // two lines must stay in this order.
        request.fullScreen(mCbFullscreen);
        flushFullScreenIcon();
    }

    public void showControlBar(boolean show) {
        showing = show;
        mRootView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (autoHideHandler != null) {
            // Shown while operating cancels the pending hide, shown while not operating restarts
            // the five-second countdown, and hiding always cancels it.
            if (show && !operating) {
                autoHideHandler.delayHide();
            } else {
                autoHideHandler.cancelHide();
            }
        }
    }

    public void changeControlBarStatus() {
        showControlBar(!showing);
    }

    public void changeControlBarStatus(boolean visibility) {
        showControlBar(visibility);
    }

    /** While the user operates the bar it does not hide by itself. */
    public void setIsOperating(boolean isOperating) {
        operating = isOperating;
        // Re-applies the current visibility so the new flag takes effect at once; ending an
        // operation on a shown bar restarts the countdown.
        showControlBar(showing);
    }

    /**
     * Stores the state only; the button's look does not change.
     */
    public void setFastModeBtnUnableToast(boolean clickable, String reason) {
        fastModeClickable = clickable;
        fastModeUnableReason = reason;
    }

    public void setFullScreenBtnClickable(boolean clickable, String reason) {
        fullScreenClickable = clickable;
        fullScreenUnableReason = reason;
    }

    public void updateDefinitionSummary(CharSequence definitionSummary) {
        if (mTvDefinition != null) {
            mTvDefinition.setText(definitionSummary);
        }
    }

    public boolean isDefinitionViewVisible() {
        return isDefinitionShow && mTvDefinition != null && mTvDefinition.getVisibility() == View.VISIBLE;
    }

    public boolean isShowTeacherChatOnly() {
        return onlyTeacherChat;
    }
}
