/*
 * Runs a stage-recording interaction as an overlay added to a given parent view. Taps on the
 * bottom button move `state` from default through a flower animation and a countdown into
 * recording, where the video player presenter writes a cache file and a one-second timer counts
 * up. The recording is then uploaded and submitted through NetPresent. Success plays a like
 * animation and shows the result plugin, while failure or release tears the overlay down.
 * showMainView must run before the other public methods because it inflates and binds every view
 * they touch. removeMainView resets the shared counters, observer and file so the next
 * showMainView starts from scratch.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.baidu.homework.router.service.PermissionCallback;
import com.syronix.common.logger.Logger2;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.videorecord.net.NetPresent;
import com.dradenor.yike.mvp.plugin.videorecord.net.UploadFilePresent;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecordView implements IVideoRecordView {
    public static final Logger2 L = new Logger2("VideoRecordView", true);
    /**
     * 默认
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * 倒计时态
     */
    private static final int STATE_LOTTIE_ING = 1;
    /**
     * 录制态
     */
    private static final int STATE_RECORDING = 2;
    /**
     * 上传
     */
    private static final int STATE_UPLOADING = 3;

    private ConstraintLayout fl_record_video_root;

    private ImageView above_icon;

    private ConstraintLayout record_video_yellow;

    private ConstraintLayout record_video_yellow_inner;

    private TextView name;

    private TextView name_tip;

    private LottieAnimationView lottie_count_down;

    private LottieAnimationView lottie_flower;

    private ImageView record_video_line;

    private ConstraintLayout record_bottom_button;

    private ImageView record_video_icon;

    private TextView record_video_button_text;

    private LottieAnimationView lottie_uploading;

    private TextView top_time_text;

    private LottieAnimationView lottie_count_zan;

    private FrameLayout head_view_container;

    private LottieAnimationView record_video_sound;

    private TextView record_video_name;

    private TextView zan_name_show_text;

    /**
     * Must be a FragmentActivity: the view-model lookups, the LiveData observer and the permission
     * callbacks all cast it.
     */
    private final Activity activity;

    private final long courseId;

    private final long lessonId;

    /**
     * 是否切换了啊屏幕
     */
    private boolean isChangeScreenFull = false;

    /**
     * 计时
     */
    private int timeCount = 0;

    /**
     * Replaced on every dealTimer call and cancelled on stop, release and the 60-second limit. Its
     * task runs on the Timer's own thread, which is why each tick posts its work to the main
     * looper.
     */
    private Timer timer;

    /**
     * Inflated lazily by initMainView and reused while non-null. removeMainView nulls it, so the
     * next showMainView inflates and binds a fresh layout.
     */
    private View mainView;

    /**
     * The container the overlay is added to and removed from. Its identity never changes after
     * construction.
     */
    private ViewGroup mainParent;

    /**
     * 通过 点击按钮 判断有没有关闭过
     */
    private boolean mIsClickedButton = false;

    /**
     * Built on the first uploadFile call with that call's path, bizType and tag, then reused for
     * later uploads until videoRecordRelease drops it.
     */
    private UploadFilePresent uploadFilePresent;

    private long interact_id;

    /**
     * Written just before credentials are requested so the success callback can measure the upload
     * duration in milliseconds.
     */
    private long mStartUploadTime = 0;

    /**
     * Set by onViewStop and cleared by the push-stream observer, which uses it to decide whether a
     * recording interrupted by the page stop should restart.
     */
    private boolean isStopEd = false;

    /**
     * 用于判断互动的
     */
    private NetPresent netPresent;

    /**
     * One of the STATE_ constants. dealClick reads it to ignore taps during countdown and upload,
     * and to turn a tap during recording into a submit. removeMainView resets it to 0, the
     * default.
     */
    private volatile int state = STATE_DEFAULT;

    private final MvpVideoPlayerPresenter videoPlayerPresenter;

    /**
     * 存放录制的文件
     */
    private File file;
    /**
     * 录制的绝对路径
     */
    private String path;

    /**
     * Written synchronously by checkPermission. It stays false until a permission callback
     * succeeds, and that callback then calls dealClick itself.
     */
    boolean hasPermission = true;

    /**
     * Only stores references; no view exists until showMainView runs.
     */
    public VideoRecordView(Activity activity, ViewGroup mainParent, long courseId, long lessonId, long interact_id, MvpVideoPlayerPresenter videoPlayerPresenter) {
        this.activity = activity;
        this.mainParent = mainParent;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.interact_id = interact_id;
        this.videoPlayerPresenter = videoPlayerPresenter;
    }

    @Override
    public void setInteractId(long interact_id) {
        this.interact_id = interact_id;
    }

    @Override
    public void showMainView() {
        L.i("", "");
        // Order matters: initViewListener binds record_bottom_button, which exists only after
        // initMainView has inflated the layout.
        initMainView();
        initViewListener();
        initPushStreamViewModel();
    }

    /**
     * Leaves full-screen mode first if the animation service reports it, and records that in
     * isChangeScreenFull so removeMainView knows to call the service again.
     */
    private void initMainView() {
        ILivingRoomComponentAnimExecutorDispatchComponentService libAnimServer = ComponentServiceLocator.getInstance()
                .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (libAnimServer != null) {
            if (libAnimServer.isInFullScreenStatus()) {
                libAnimServer.switchBetweenFullAndNormal(false);
                isChangeScreenFull = true;
            }
        }


        // Inflating with a null root discards the XML root's layout params, so initMainViewLp
        // supplies them at addView time. initViewParams runs only on a fresh inflation.
        if (mainView == null) {
            mainView = LayoutInflater.from(mainParent.getContext()).inflate(R.layout.video_record_layout, null);
            fl_record_video_root = mainView.findViewById(R.id.fl_record_video_root);
            above_icon = mainView.findViewById(R.id.above_icon);
            record_video_yellow = mainView.findViewById(R.id.record_video_yellow);
            record_video_yellow_inner = mainView.findViewById(R.id.record_video_yellow_inner);
            name = mainView.findViewById(R.id.name);
            name_tip = mainView.findViewById(R.id.name_tip);
            lottie_count_down = mainView.findViewById(R.id.lottie_count_down);
            lottie_flower = mainView.findViewById(R.id.lottie_flower);
            record_video_line = mainView.findViewById(R.id.record_video_line);
            record_bottom_button = mainView.findViewById(R.id.record_bottom_button);
            record_video_icon = mainView.findViewById(R.id.record_video_icon);
            record_video_button_text = mainView.findViewById(R.id.record_video_button_text);
            lottie_uploading = mainView.findViewById(R.id.lottie_uploading);
            top_time_text = mainView.findViewById(R.id.top_time_text);
            lottie_count_zan = mainView.findViewById(R.id.lottie_count_zan);
            head_view_container = mainView.findViewById(R.id.head_view_container);
            record_video_sound = mainView.findViewById(R.id.record_video_sound);
            record_video_name = mainView.findViewById(R.id.record_video_name);
            zan_name_show_text = mainView.findViewById(R.id.zan_name_show_text);
            initViewParams();
        }
        // addView throws IllegalStateException for a view that already has a parent, so any
        // earlier parent is detached first.
        checkViewParent(mainView);
        mIsAdded = true;
        mainParent.addView(mainView, initMainViewLp());
        // postValue delivers asynchronously on the main thread, so observers see the overlay as
        // shown slightly after this returns.
        RecordVideoViewModel.get((FragmentActivity) activity).getRecordViewShow().postValue(true);
        mIsClickedButton = false;
        EventLogger.log(MvpStat.H0H_002);
    }

    /**
     * Places the dashed line at 196 units scaled by (screen width × 0.6) / 385. Example: a 1000 px
     * screen gives 600 / 385 × 196 = 305.45, truncated to a 305 px top margin.
     */
    private void changePhone() {
        float mRealWidth = DeviceUtil.getScreenWidth() * 0.6f;// 适配的屏幕宽度
        ConstraintLayout.LayoutParams record_video_line_Lp = (ConstraintLayout.LayoutParams) record_video_line.getLayoutParams();
        int margin_top = (int) (196 * (mRealWidth / 385));
        record_video_line_Lp.topMargin = margin_top;
        record_video_line.setLayoutParams(record_video_line_Lp);
    }

    /**
     * Estimates the line margin before layout as 247 scaled units minus 10 scaled units. Example:
     * 2000 px width gives ratio 1200 / 385 ≈ 3.117, so 769 − 31 = 738 px. The else branch is
     * reached only when the scaled height truncates to zero or less.
     */
    private void changePad() {
        float ratio = DeviceUtil.getScreenWidth() * 0.6f / 385;
        int bottomHeight = (int) (ratio * 247);
        ConstraintLayout.LayoutParams record_video_line_Lp = (ConstraintLayout.LayoutParams) record_video_line.getLayoutParams();
        if (bottomHeight > 0) {
            record_video_line_Lp.topMargin = bottomHeight - (int) (ratio * 10);
        } else {
            record_video_line_Lp.topMargin = (int) (ratio * 228);
        }
        record_video_line.setLayoutParams(record_video_line_Lp);
    }

    private void initViewParams() {
        // 设置虚线的位置
        if (DeviceUtil.isPad(activity)) {
            changePad();
        } else {
            changePhone();
        }

        // Runs after the next layout pass, when record_video_yellow has a measured height, and
        // overrides the estimate above. Example on a phone: height 700 and scaled width 600 give
        // 700 − (int)(600 / 385 × 8) = 700 − 12 = 688 px.
        record_video_yellow.post(new Runnable() {
            @Override
            public void run() {
                float mRealWidth = DeviceUtil.getScreenWidth() * 0.6f;// 适配的屏幕宽度
                int bottomHeight = record_video_yellow.getHeight();
                ConstraintLayout.LayoutParams record_video_line_Lp = (ConstraintLayout.LayoutParams) record_video_line.getLayoutParams();
                if (DeviceUtil.isPad(activity)) {
                    record_video_line_Lp.topMargin = bottomHeight - (int) ((mRealWidth / 385) * 10);
                } else {
                    record_video_line_Lp.topMargin = bottomHeight - (int) ((mRealWidth / 385) * 8);
                }
                record_video_line.setLayoutParams(record_video_line_Lp);
            }
        });
    }

    /**
     * Fills the parent. The gravity and zero bottom margin are honoured only when mainParent lays
     * out its children as a FrameLayout does.
     */
    private FrameLayout.LayoutParams initMainViewLp() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = 0;
        return layoutParams;
    }

    @Override
    public void onViewResume() {

    }

    /**
     * No-op for a null view or a detached view. Otherwise the parent is cast to ViewGroup to
     * remove the view.
     */
    private void checkViewParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup g = (ViewGroup) parent;
            g.removeView(view);
        }
    }


    /**
     * 点击按钮事件
     */
    @Override
    public void dealClick() {
        L.i("", "");
        // The countdown and upload phases ignore taps. During recording, a tap submits only once
        // the timer has ticked at least five times. Example: at timeCount 4 the tap is dropped and
        // recording continues.
        if (state == STATE_LOTTIE_ING || state == STATE_UPLOADING) {
            L.i("", "");
            return;
        } else if (state == STATE_RECORDING) {
            if (timeCount < 5) {
                L.i("", "5秒后才能上传");
                return;
            }
            L.i("", "");
            // Switching to UPLOADING and cancelling the timer before stopRecord keeps further taps
            // and a later 60-second tick from starting a second upload.
            state = STATE_UPLOADING;
            if (timer != null) {
                timer.cancel();
            }
            // The argument 0 marks a user-initiated submit, while the timer passes 1 when it
            // reaches the 60-second limit.
            stopRecord(0);
            EventLogger.log(MvpStat.H0H_003);
            return;
        }
        // Reached only from the default state. It starts the chain of flower animation, then
        // countdown, then recording, and the state blocks further taps until recording begins.
        mIsClickedButton = true;
        state = STATE_LOTTIE_ING;
        EventLogger.log(MvpStat.H0H_001);
        // 点击按钮上报
        getNetPresent().upTowerOrDownTower(interact_id);
        record_video_button_text.setTextColor(Color.parseColor(""));
        record_video_button_text.setText("");
        record_video_icon.setImageResource(R.drawable.record_video_icon2);
        String name_max_four = getUserNameMaxFour();
        SpannableStringBuilder builder = new SpannableStringBuilder(name_max_four + "");
        // The builder begins with the name, so indexOf returns 0 and the colour span covers
        // exactly the shortened name.
        int name_index = builder.toString().indexOf(name_max_four);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("")), name_index, name_index + name_max_four.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        name.setText(builder);
        name.setVisibility(View.VISIBLE);
        name_tip.setVisibility(View.VISIBLE);
        SoundPlayer.getInstance().play(R.raw.video_record_up);
        lottie_flower.setVisibility(View.VISIBLE);
        lottie_flower.playAnimation();
        // When the flower finishes, its views are hidden and showCountdown continues the chain. A
        // cancelled flower does not reach this listener.
        lottie_flower.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottie_flower.cancelAnimation();
                lottie_flower.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                name_tip.setVisibility(View.GONE);
                showCountdown();
            }
        });
    }

    private void initViewListener() {
        // Fast mode blocks the interaction with a dialog. Otherwise checkPermission runs first:
        // when both permissions are already held, it leaves hasPermission true and dealClick runs
        // at once. When a request is needed, this handler returns and the grant callback calls
        // dealClick instead.
        record_bottom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LivingRoomViewModel.get((FragmentActivity) activity).fastMode.getValue()) {
                    L.i("", "dealClick fast模式");
                    PermissionDialog dialog = new PermissionDialog(activity);
                    dialog.showPermissionDialog("", "当前处于极速模式，无法参与互动哦", "", 0, null);
                    return;
                }
                checkPermission();

                L.i("", "dealClick 点击按钮 11 hasPermission="+hasPermission);
                if (!hasPermission){
                    return;
                }
                dealClick();
            }
        });
    }

    /**
     * On API 25 and below, recordFinish is posted here and the overlay's frame and button are
     * hidden before the like animation. Newer systems post recordFinish from removeMainView. When
     * the like animation ends, the result plugin shows the credit (5 becomes "+5") and the overlay
     * is removed.
     */
    private void submitSuccess(int creditClerk) {
        EventLogger.log(MvpStat.H0H_004);
        if (isLowSystem()) {
            RecordVideoViewModel.get((FragmentActivity) activity).getRecordFinish().postValue(true);

            fl_record_video_root.setBackground(null);
            above_icon.setVisibility(View.INVISIBLE);
            record_video_line.setVisibility(View.INVISIBLE);
            record_bottom_button.setVisibility(View.INVISIBLE);
            record_video_line.setVisibility(View.INVISIBLE);
            record_video_yellow.setVisibility(View.INVISIBLE);
        }

        lottie_count_zan.setVisibility(View.VISIBLE);
        SoundPlayer.getInstance().play(R.raw.video_record_dianzan2);
        lottie_count_zan.playAnimation();

        // The praise text appears 100 ms after the like animation starts and is hidden again in
        // its end listener.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                zan_name_show_text.setVisibility(View.VISIBLE);
                String zan_text = getUserNameMaxFour() + "真棒\n老师为你点赞了";
                zan_name_show_text.setText(zan_text);
            }
        }, 100);

        lottie_count_zan.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottie_count_zan.cancelAnimation();
                lottie_count_zan.setVisibility(View.GONE);
                zan_name_show_text.setVisibility(View.GONE);

                String str = "+" + creditClerk;
                new AnswerResultPlugin(
                        new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk(str)
                                .setUserName(LiveManager.getInstance().getUserName())
                                .setTipsContent("好样的，继续加油哦～")
                                .build()
                ).start(activity);
                removeMainView();
            }
        });
    }

    /**
     * 显示倒计时
     */
    private void showCountdown() {
        lottie_count_down.setVisibility(View.VISIBLE);
        record_video_yellow_inner.setBackground(activity.getResources().getDrawable(R.drawable.record_video_default_bg2));

        SoundPlayer.getInstance().play(R.raw.video_record_countdown);
        lottie_count_down.playAnimation();
        lottie_count_down.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottie_count_down.setVisibility(View.GONE);
                dealTimer();
                avatarBringUp();
            }
        });
    }

    /**
     * Resets the count and display and cancels any previous timer, so only one timer is ever
     * ticking. The first tick comes after 1000 ms, then one every 1000 ms, each posted to the main
     * looper so timeCount and the views change only on the main thread.
     */
    public void dealTimer() {
        top_time_text.setText("00:00");
        timeCount = 0;
        if (timer != null) {
            timer.cancel();
        }
        // 每秒更新录制时长
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        timeCount++;
                        // Example displays: 7 shows "00:07", 42 shows "00:42", and 57 shows the
                        // six-character warning prefix plus "00:57", with only the prefix spanned.
                        if (timeCount < 10) {
                            top_time_text.setText("00:0" + timeCount);
                        } else if (timeCount >= 55) {
                            SpannableStringBuilder builder = new SpannableStringBuilder("上台即将结束 00:" + timeCount);
                            int name_index = builder.toString().indexOf("上台即将结束");
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("")), name_index, name_index + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            top_time_text.setText(builder);
                            top_time_text.setTextColor(Color.parseColor(""));
                        } else {
                            top_time_text.setText("00:" + timeCount);
                        }
                        // At 60 ticks recording ends by itself with isForceSubmit 1, using the
                        // same state change and cancel order as a tapped submit.
                        if (timeCount == 60) {
                            state = STATE_UPLOADING;
                            if (timer != null) {
                                timer.cancel();
                            }
                            stopRecord(1);
                        }
                        // Five ticks is also the threshold dealClick checks, so the button changes
                        // look exactly when a tap starts to submit.
                        if (timeCount == 5) {
                            record_video_icon.setImageResource(R.drawable.record_video_icon3);
                            record_video_button_text.setTextColor(Color.WHITE);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * 获取用户最大四位的名字
     */
    private String getUserNameMaxFour() {
        // Prefers the stored real name and falls back to the live user name. Names longer than
        // four characters are cut and marked, so "ABCDEFG" becomes "ABCD...".
        String name;
        if (TextUtils.isEmpty(RealNamePerPreference.getRealname())) {
            name = LiveManager.getInstance().getUserName();
        } else {
            name = RealNamePerPreference.getRealname();
        }
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        return name;
    }

    /**
     * Shows the recording indicators, with the sound animation looping until stopRecord cancels
     * it. It then sets RECORDING, attaches the avatar and starts writing the file, which is the
     * state the timer and dealClick rely on.
     */
    private void avatarBringUp() {
        top_time_text.setVisibility(View.VISIBLE);
        record_video_sound.setVisibility(View.VISIBLE);
        record_video_sound.setRepeatCount(LottieDrawable.INFINITE);
        record_video_sound.playAnimation();
        record_video_name.setVisibility(View.VISIBLE);
        record_video_name.setText(getUserNameMaxFour());
        record_video_icon.setImageResource(R.drawable.record_video_icon4);
        record_video_button_text.setTextColor(Color.parseColor(""));
        record_video_button_text.setText("");
        state = STATE_RECORDING;
        addAvatar();
        startRecord();
    }

    /**
     * 判断当前是不是系统是不是小于7.1，包括小于7.1
     */
    private boolean isLowSystem() {
        // SDK level 25 is Android 7.1, so this is true for 7.1 and everything older.
        return Build.VERSION.SDK_INT <= 25;
    }


    /**
     * Moves the borrowed owner avatar view into this overlay's head container and hides its name
     * label. On 7.1 and below its surface is placed above the whole window. On newer systems it is
     * placed only as a media overlay, above other surfaces but below the window.
     */
    private void addAvatar() {
        L.i("", "");

        IOwnerComponentService ownerAvatarService = ComponentServiceLocator.getInstance().getService(IOwnerComponentService.class);
        if (ownerAvatarService != null) {
            TeacherVideoAvatarView ownerAvatarView = (TeacherVideoAvatarView) ownerAvatarService.borrowOwnerAvatarView();
            ownerAvatarView.setOwnNameViewVisible(false);
            if (isLowSystem()) {
                ownerAvatarView.surfaceView.setZOrderOnTop(true);
            } else {
                ownerAvatarView.surfaceView.setZOrderMediaOverlay(true);
            }
            checkViewParent(ownerAvatarView);
            head_view_container.addView(ownerAvatarView);
        }
    }

    @Override
    public void startRecord() {
        // Without a presenter nothing is recorded, and file and path keep their previous values.
        if (videoPlayerPresenter == null) {
            return;
        }
        // Every recording reuses one fixed name in the cache directory. Any leftover file is
        // deleted first so the presenter starts a fresh file, and path keeps the location for
        // stopRecord's upload.
        file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "feimanvrecord.mp4");

        if (file.exists()) {
            boolean deleteSuccess = file.delete();
            L.i("", "feiman record file.delete  " + deleteSuccess);
        }
        path = file.getAbsolutePath();
        videoPlayerPresenter.startVideoRecord(path);
        L.i("", "");
    }

    /**
     * Stops the indicators and the presenter's recording, swaps the button icon for a looping
     * upload animation, then uploads the file at path. isForceSubmit travels unchanged through
     * uploadFile to submit.
     */
    @Override
    public void stopRecord(int isForceSubmit) {
        L.i("", "feiman stopRecord  isForceSubmit  " + isForceSubmit);
        record_video_sound.cancelAnimation();
        record_video_sound.setVisibility(View.GONE);
        record_video_name.setVisibility(View.GONE);
        videoPlayerPresenter.stopVideoRecord();
        record_video_button_text.setTextColor(Color.parseColor(""));
        record_video_button_text.setText("");
        lottie_uploading.setVisibility(View.VISIBLE);
        record_video_icon.setVisibility(View.INVISIBLE);
        lottie_uploading.setRepeatCount(LottieDrawable.INFINITE);
        lottie_uploading.playAnimation();
        uploadFile(path, "feiman", "", isForceSubmit);
    }

    /**
     * 清除主View
     */
    @Override
    public void removeMainView() {
        L.i("", "video record remove MainView");
        // Guarded by mIsAdded so the success, failure and release paths can each call it without
        // repeating the teardown or the view-model posts.
        if (!mIsAdded) {
            return;
        }

        ILivingRoomComponentAnimExecutorDispatchComponentService libAnimServer = ComponentServiceLocator.getInstance()
                .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (isChangeScreenFull && libAnimServer != null) {
            libAnimServer.switchBetweenFullAndNormal(false);
        }

        // Systems at 7.1 or below already posted recordFinish in submitSuccess.
        if (!isLowSystem()) {
            RecordVideoViewModel.get((FragmentActivity) activity).getRecordFinish().postValue(true);
        }

        RecordVideoViewModel.get((FragmentActivity) activity).getRecordViewShow().postValue(false);

        if (mainParent != null) {
            mainParent.removeView(mainView);
            mIsAdded = false;
        }
        if (mainView != null) {
            mainView = null;
        }
        // Clearing interact_id disables the push-stream restart until setInteractId supplies a new
        // id, and state 0 is STATE_DEFAULT.
        timeCount = 0;
        interact_id = 0;
        isChangeScreenFull = false;

        state = 0;

        // Removing the observer here pairs with its registration in showMainView, so repeated show
        // and remove cycles do not stack observers.
        RecordVideoViewModel.get((FragmentActivity) activity).getPushStreamSuccess()
                .removeObserver(pushStreamSuccessObserver);

        // Deletes the recorded file once it is no longer needed for the upload.
        if (file != null && file.exists()) {
            boolean deleteSuccess = file.delete();
            file = null;
            L.i("", "feiman record remove file.delete  " + deleteSuccess);
        }

    }

    /**
     * Set true right before addView in initMainView and false once mainParent removes the view.
     */
    private boolean mIsAdded = false;

    @Override
    public void uploadFile(String path, String bizType, String tag, int isForceSubmit) {
        L.i("", "video record  uploadFile" + path);

        if (uploadFilePresent == null) {
            uploadFilePresent = new UploadFilePresent(activity, path, bizType, tag, courseId, lessonId);
        }
        mStartUploadTime = System.currentTimeMillis();
        uploadFilePresent.getCredentials(new UploadFilePresent.UploadFileListener() {
            @Override
            public void UploadFileSuccess(String mBucket, String mObject) {
                L.i("", "video record  uploadFile Success");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        long uploadCost = System.currentTimeMillis() - mStartUploadTime;
                        EventLogger.log(MvpStat.H0H_005);
                        submit(mBucket, mObject, isForceSubmit);
                    }
                });
            }

            @Override
            public void UploadFileFail() {
                L.i("", "video record  uploadFile Fail");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload still submits, with an empty bucket and object, so the
                        // interaction and recorded seconds are reported without a video.
                        submit("", "", isForceSubmit);
                    }
                });
            }
        });
    }

    @Override
    public void submit(String mBucket, String mObject, int isForceSubmit) {
        try {
            getNetPresent().submit(interact_id, mBucket, mObject, timeCount, isForceSubmit, new NetPresent.SubmitSuccessListener() {

                @Override
                public void success(int creditClerk) {
                    submitSuccess(creditClerk);
                }

                @Override
                public void fail() {
                    removeMainView();
                }
            });
        } catch (Exception e) {
            L.e("", "");
            removeMainView();
        }
    }

    private void showFailBack() {
        // Result type 1 carries the tip that a reward requires submitting.
        new AnswerResultPlugin(
                new InteractResultInfo.InteractResultBuilder(1)
                        .setUserName(LiveManager.getInstance().getUserName())
                        .setTipsContent("作答点击提交后，才能得到奖励哦")
                        .build()).start(activity);
    }

    @Override
    public void closeInteract() {
        if (!mIsClickedButton) {
            showFailBack();
        }
        videoRecordRelease();
    }

    @Override
    public void onViewStop() {
        isStopEd = true;
        // 1.停止视频录制
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.stopVideoRecord();
        }
        // 2.timer取消
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        top_time_text.setText("00:00");
    }

    private void initPushStreamViewModel() {
        // Observation follows the activity's lifecycle and is removed explicitly in
        // removeMainView.
        RecordVideoViewModel.get((FragmentActivity) activity).getPushStreamSuccess()
                .observe((FragmentActivity) activity, pushStreamSuccessObserver);
    }

    /**
     * Fires when the view model reports a successful push stream.
     */
    private Observer<Boolean> pushStreamSuccessObserver = new Observer<Boolean>() {

        /**
         * 通过监听推流成功，去取上容器
         */
        @Override
        public void onChanged(Boolean aBoolean) {
            L.i("", "" + isStopEd + "   timeCount  " + timeCount);
            // recording restarts only if it ran when the page stopped, not during an upload
            if (isStopEd && interact_id > 0 && state == STATE_RECORDING) {
                isStopEd = false;
                // With no tick counted yet, isStopEd is already cleared and nothing restarts.
                // Otherwise recording restarts from zero: startRecord deletes and recreates the
                // same cache file, and dealTimer starts a new count.
                if (top_time_text != null && timeCount != 0) {
                    top_time_text.setText("00:00");
                    timeCount = 0;
                    if (timer != null) {
                        timer.cancel();
                    }

                    record_video_icon.setImageResource(R.drawable.record_video_icon4);
                    record_video_button_text.setTextColor(Color.parseColor(""));
                    record_video_button_text.setText("");
                    state = STATE_RECORDING;
                    startRecord();
                    dealTimer();
                }
            }
        }
    };

    @Override
    public void videoRecordRelease() {
        L.i("", "video Record Release");
        if (uploadFilePresent != null) {
            uploadFilePresent = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.stopVideoRecord();
        }

        // cancelAnimation stops Lottie playback without its end listeners, which would go on to the countdown and recording
        lottie_count_down.cancelAnimation();
        lottie_flower.cancelAnimation();
        lottie_uploading.cancelAnimation();
        record_video_sound.cancelAnimation();
        lottie_count_zan.cancelAnimation();

        removeMainView();
    }

    /**
     * Built once on first use and reused for the tap report and every submit.
     */
    private NetPresent getNetPresent() {
        if (netPresent == null) {
            netPresent = new NetPresent(activity, courseId, lessonId);
        }
        return netPresent;
    }

    /**
     * Asks for audio first, then for camera. Whenever a request is needed, hasPermission becomes
     * false before the dialog, which stops the click handler. Each grant sets it true and calls
     * dealClick itself, while each refusal only logs and leaves it false. With both already
     * granted it is set true and the caller continues.
     */
    private void checkPermission() {
        final PermissionHelper permissionHelper = new PermissionHelper(activity);
        if (!PermissionCheckUtil.hasAudioPermissions(activity)) {
            hasPermission = false;

            permissionHelper.applyAudioPermissionWithDialog(activity, new PermissionCallback() {

                @Override
                public void onPermissionSuccess() {
                    if (!PermissionCheckUtil.hasCameraPermissions(activity)) {
                        permissionHelper.applyCameraPermissionWithDialog(activity, new PermissionCallback() {

                            @Override
                            public void onPermissionSuccess() {
                                // LiveData.setValue must run on the main thread, which holds here
                                // because this is a permission callback reached from a button
                                // click.
                                LivingRoomViewModel.get((FragmentActivity) activity).cameraPermissionGranted.setValue(true);
                                hasPermission = true;
                                dealClick();
                            }

                            @Override
                            public void onPermissionFail() {
                                L.i("", "dealClick 66 onPermissionFail");
                            }

                            @Override
                            public void onHasAlwaysDeniedPermissionFail() {
                                L.i("", "dealClick 77 onHasAlwaysDeniedPermissionFail");
                            }
                        });
                    } else {
                        hasPermission = true;
                        dealClick();
                    }
                }

                @Override
                public void onPermissionFail() {
                    L.i("", "dealClick 22 onPermissionFail");
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    L.i("", "dealClick 33 onHasAlwaysDeniedPermissionFail");
                }
            });
        } else if (!PermissionCheckUtil.hasCameraPermissions(activity)) {
            hasPermission = false;

            permissionHelper.applyCameraPermissionWithDialog(activity, new PermissionCallback() {

                @Override
                public void onPermissionSuccess() {
                    LivingRoomViewModel.get((FragmentActivity) activity).cameraPermissionGranted.setValue(true);
                    hasPermission = true;
                    dealClick();
                }

                @Override
                public void onPermissionFail() {
                    L.i("", "dealClick 44 onPermissionFail");
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    L.i("", "dealClick 55 onHasAlwaysDeniedPermissionFail");
                }
            });
        } else {
            hasPermission = true;
        }
    }
}
