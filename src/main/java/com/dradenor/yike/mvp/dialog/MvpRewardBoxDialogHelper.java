/*
 * Shows a full-screen, non-cancelable reward-box dialog and runs it through three Lottie stages:
 * enter, looping idle, and open. init builds the dialog and views from an activity, and show must
 * come after it. show plays the enter clip, whose end starts the loop; a tap during the loop
 * requests the box (or fakes it in test mode), and showOpenSuccess plays the open clip, reveals
 * the rewards and starts a countdown whose end calls hide. mCurrentAnim is the shared stage
 * marker: it gates taps and tells the close callback whether the box was opened.
 */
package com.dradenor.yike.mvp.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TreasureBox;
import com.baidu.homework.livecommon.baseroom.util.BaseRoomUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomPermission;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.listener.ClickEventListener;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.baidu.homework.livecommon.util.FinishClassHelper;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.SoundType;

import java.lang.ref.WeakReference;

public class MvpRewardBoxDialogHelper {

    /**
     * Called from the dialog's dismiss listener, so it runs on any dismissal: countdown end, a tap
     * on the countdown area, or a later show or init closing a dialog that is still open.
     */
    public interface DialogCallBack {
        /**
         * 关闭回调
         * @param opened true 打开的, false未打开
         */
        void onClose(boolean opened);
    }

    /**
     * Created by init and null before it, so isShowing returns false until init has run.
     */
    private Dialog mDialog;
    private LottieAnimationView mLottieAnimView;
    private View mRewardBoxLayout;
    private TextView mTitleTv;
    private TextView mCountDownTv;
    private TextView mScoreTv;
    private TextView mFishTv;
    private TextView fundSupervisionTv;
    private ClockCountDownHelper countDownHelper;
    private DialogCallBack mDialogCallBack;

    /**
     * Only assigned when the activity implements IActivity; when it is non-null, show sends its
     * liveRoomId and class type 1 to the finish-class check instead of 0 and 2.
     */
    private MvpData data;

    // 动画上下出现
    private AnimatorSet mAnimtorSet = new AnimatorSet();

    private String mLessonId;
    private String mCourseId;
    /**
     * Held weakly so the helper does not keep the activity alive; show and openRewardBox read it
     * again each time and may get null.
     */
    private WeakReference<Activity> mActivityReference;

    /**
     * Chooses which statistics events updateAnim sends for the enter and open stages.
     */
    private boolean isClassRoom = false;

    // 当前播放动画 0开头动画，1重复播放动画 2打开动画
    private int mCurrentAnim = -1;
    /**
     * Indexed directly by mCurrentAnim, so stage 0, 1 and 2 map to the enter, repeat and open
     * clips; the folder matches the image assets folder set in findView.
     */
    private String[] anims = {"mvp_reward_box/mvp_reward_box_enter.json",
            "mvp_reward_box/mvp_reward_box_repeat.json","mvp_reward_box/mvp_reward_box_open.json"};
    public static Logger2 L = new Logger2("MvpRewardBox", true);

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return (null != mDialog) && mDialog.isShowing();
    }

    /**
     * While true, a tap during the loop skips the network request and shows a fixed reward of 20
     * score and 10 fish; it is cleared again in the dismiss listener.
     */
    private boolean isTest = false;// 是否是测试宝箱

    /**
     * Set from the finish-class check in show and read when the box is tapped, to decide whether
     * to report the finished class.
     */
    private boolean isShowFinishClasss = false;// 是否显示结课

    /**
     * Builds a fresh dialog, views and countdown helper each time; it must run again after hide,
     * because hide drops the animation view and countdown helper that show and showOpenSuccess
     * use.
     */
    public void init(Activity activity) {
        mActivityReference = new WeakReference<Activity>(activity);
        activity = mActivityReference.get();
        if (null == activity) {
            return;
        }

        // A dialog still on screen from an earlier init is closed first, which also fires its
        // dismiss listener and callback.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // The classroom flag and data come only from the activity type; for other activities, data
        // keeps whatever an earlier init set.
        if (activity instanceof IActivity) {
            isClassRoom = true;
            data = ((IActivity)activity).getData();
        } else {
            isClassRoom = false;
        }


        mDialog = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.mvp_reward_box_dialog, null);
        findView(contentView);

        // 新建
        mDialog = new Dialog(activity, R.style.live_lesson_common_dialog_theme_dimenable);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        // Reports opened as true only if the open stage (2) was reached, e.g. closing from the
        // countdown area during the loop gives false.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isTest = false;
                if (null != mDialogCallBack) {
                    mDialogCallBack.onClose(mCurrentAnim == 2);
                }
                L.e("", "宝箱对话框关闭");
            }
        });

        initParams();
    }

    private void initParams() {
        Window window = mDialog.getWindow();
        // Zeroing the decor padding and matching parent in both directions makes the dim dialog
        // cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 查找视图
     */
    private void findView(View contentView) {
        mTitleTv = contentView.findViewById(R.id.title_tv);
        // 动画
        mLottieAnimView = contentView.findViewById(R.id.reward_box_lottie);
        // Lottie resolves image names inside the JSON clips relative to this folder, which is the
        // same folder the clip paths in anims use.
        mLottieAnimView.setImageAssetsFolder("mvp_reward_box/");
        // 倒计时
        mCountDownTv = contentView.findViewById(R.id.mvp_result_info_count_down);

        countDownHelper = new ClockCountDownHelper();
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            @Override
            public void countDownTime(long countDown, String countDownStr) {
                // Only the numeric remaining value is shown; the formatted string is ignored.
                mCountDownTv.setText(countDown + "");
            }

            // When the countdown ends, hide pauses the animation, releases the helper and
            // dismisses the dialog.
            @Override
            public void countDownFinish() {
                // 倒计时结束自动关闭
                hide();
            }
        });

        mRewardBoxLayout = contentView.findViewById(R.id.reward_box_layout);
        mScoreTv = (TextView) contentView.findViewById(R.id.reward_score_tv);
        mFishTv = (TextView) contentView.findViewById(R.id.reward_fish_tv);
        fundSupervisionTv = (TextView) contentView.findViewById(R.id.fundSupervisionTv);

        // 点击倒计时区域关闭
        contentView.findViewById(R.id.mvp_result_info_count_down_container).setOnClickListener(new ClickEventListener() {
            @Override
            public void onClickEvent(View view) {
                // Sends the request with flag "0", i.e. closing without opening; its response
                // never shows the open stage, since onResponse acts only on flag "1".
                openRewardBox(mLessonId, mCourseId, "0");
                hide();
            }
        });
    }

    /**
     * 展示测试
     */
    public void showTest() {
        // The fixed ids "1" and "1" pass the empty-id check in show and parse as numbers in the
        // test tap path.
        isTest = true;
        show("恭喜你，中大奖了，赶紧领取吧！", "1", "1", null);
    }

    /**
     * Returns silently when either id is empty or the activity has been collected; the ids are
     * stored for the countdown-area close and the finish-class calls.
     */
    public void show(final String msg, final String lessonId, final String courseId, DialogCallBack callBack) {
        if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        Activity activity = mActivityReference.get();
        if (null == activity) {
            return;
        }

        this.mDialogCallBack = callBack;

        mLessonId = lessonId;
        mCourseId = courseId;

        // Closing first and then showing again restarts the flow from the enter stage on the same
        // dialog.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // 显示
        mDialog.show();

        // 开始等待动画
        mLottieAnimView.setRepeatCount(0);
        // With a repeat count of 0 the enter clip plays once, so onAnimationEnd fires and the
        // listener below can switch to the loop.
        updateAnim(0);

        L.e("", "");

        // Only stage 0 reacts here; after the open clip (stage 2) ends nothing happens, and the
        // box stays on its last frame until the countdown closes the dialog.
        mLottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A repeat count of Integer.MAX_VALUE keeps the idle clip looping until hide
                // pauses it or the open stage replaces it.
                if (mCurrentAnim == 0) {
                    // 第一段动画播放完毕，开启重复播放动画
                    mLottieAnimView.setRepeatCount(Integer.MAX_VALUE);
                    updateAnim(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mLottieAnimView.setOnClickListener(new ClickEventListener() {
            @Override
            public void onClickEvent(View view) {
                // Taps are accepted only during the loop, so taps during the enter clip or after
                // opening are ignored; once opening switches the stage to 2, further taps have no
                // effect.
                if (mCurrentAnim == 1) {
                    // 打开
                    if (isTest) {
                        // These parses are not guarded, so the test path depends on numeric ids
                        // such as the "1" values passed by showTest.
                        long courseIdLong = Long.parseLong(courseId);
                        long lessonIdLong = Long.parseLong(lessonId);
                        showOpenSuccess(BaseRoomUtil.c(courseIdLong, lessonIdLong, RoomPermission.SCORE_PERMISSION), 20, 10);
                    } else {
                        openRewardBox(lessonId,courseId,"1");
                    }
                    // 结课
                    if (isShowFinishClasss) {
                        // A non-numeric lesson id throws here and the report is skipped without
                        // notice.
                        try {
                            FinishClassHelper.reportFinishClass((int) Long.parseLong(mLessonId), 1);
                        } catch (Exception e) {
                        }
                    }

                }
            }
        });

        // 延迟播放音乐
        mLottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms later on the view's handler, after the dialog has been shown.
                SoundPlayer.getInstance().play(SoundType.SHOW.getRawId());
            }
        },10);// 延迟毫秒

        mTitleTv.setText(msg);
        // Defaults used outside the classroom: room id 0 and class type 2.
        long liveRoomId = 0;
        int classType =2;
        if (data!=null) {
            liveRoomId=data.liveRoomId;
            classType=1;
        }
        // If an id fails to parse, the exception is swallowed and isShowFinishClasss and the label
        // keep their previous state.
        try {
            FinishClassHelper.checkFinishClass(activity,(int) Long.parseLong(mLessonId),(int) Long.parseLong(mCourseId),liveRoomId,classType,new FinishClassHelper.FinishListener(){
                @Override
                public void finishClassResult(boolean showFinishClasss) {
                    // The fund-supervision label is shown exactly when finishing the class
                    // applies, and the same flag later triggers the report on tap.
                    if (showFinishClasss){
                        isShowFinishClasss=true;
                        fundSupervisionTv.setVisibility(View.VISIBLE);
                    }else{
                        isShowFinishClasss=false;
                        fundSupervisionTv.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Nulling the animation view also marks the box as closed for openRewardBox's response check,
     * so a late response does not touch the released views.
     */
    private void hide() {
        if (null != mLottieAnimView) {
            mLottieAnimView.pauseAnimation();
            mLottieAnimView = null;
        }

        if (null != countDownHelper) {
            countDownHelper.release();
            countDownHelper = null;
        }

        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * 更新动画
     */
    private void updateAnim(int type) {
        // 打点
        if (type == 0 && isClassRoom) {
            // The enter stage is logged only in the classroom; the repeat stage (1) is never
            // logged, and the open stage logs a different event in and out of the classroom.
            EventLogger.a(MvpStat.YK_N294_33_1);
        } else if (type == 2) {
            if (isClassRoom) {
                EventLogger.a(MvpStat.YK_N294_34_1);
            } else {
                EventLogger.a(MvpStat.YK_N122_30_1, new String[]{});
            }
        }
        // The stage is set before the clip starts, so the end listener and tap handler always see
        // the stage that is playing.
        mCurrentAnim = type;
        mLottieAnimView.setAnimation(anims[mCurrentAnim]);
        mLottieAnimView.playAnimation();
    }

    /**
     * 打开宝箱
     */
    private void openRewardBox(final String lessonId,final String courseId,final String openFlag) {
        // The same empty-id check as show, since the countdown-area close can run with ids that
        // were never set.
        if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        L.e("", "发送打开宝箱请求");
        TreasureBox.Input input = TreasureBox.Input.buildInput(lessonId, courseId, openFlag);
        VideoSeekRequester.request(mActivityReference.get(), input, new HttpClient.NetCallback<TreasureBox>() {
            @Override
            public void onResponse(TreasureBox box) {
                // 开启宝箱, unless the box was closed while the request ran
                if ("1".equals(openFlag) && mLottieAnimView != null) {
                    // The ids are parsed here only for flag "1", i.e. after a tap during the loop,
                    // where show has already accepted them as non-empty.
                    long courseIdLong = Long.parseLong(courseId);
                    long lessonIdLong = Long.parseLong(lessonId);
                    showOpenSuccess(BaseRoomUtil.c(courseIdLong, lessonIdLong, RoomPermission.SCORE_PERMISSION), box.score, box.fish);
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                ToastUtil2.show((CharSequence) "");
            }
        });
    }

    /**
     * 宝箱打开成功，播放动画
     */
    private void showOpenSuccess(boolean showScore, long score, long fish) {
        L.e("", "打开宝箱成功");
        // 播放打开动画
        mLottieAnimView.setRepeatCount(0);
        // The repeat count is reset to 0 before the switch so the open clip plays once instead of
        // looping like the idle clip.
        updateAnim(2);

        if (showScore) {
            // 展示积分
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreTv.setText("+" + score);
        } else {
            mScoreTv.setVisibility(View.GONE);
        }

        // A fish count of 0 or less hides its label; e.g. fish 10 shows "+10", and score 20 shows
        // "+20" only when showScore is true.
        if (fish <= 0) {
            mFishTv.setVisibility(View.GONE);
        } else {
            mFishTv.setVisibility(View.VISIBLE);
            mFishTv.setText("+" + fish);
        }

        // 延迟播放音乐
        mLottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.getInstance().play(SoundType.OPEN.getRawId());
            }
        },10);// 延迟毫秒

        // The reward layout rises from 300 px below its place and grows from zero scale in both
        // axes at once, all over 500 ms.
        mRewardBoxLayout.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimatorTranslationY = ObjectAnimator
                .ofFloat(mRewardBoxLayout, "translationY", 300, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator
                .ofFloat(mRewardBoxLayout, "scaleY", 0.0f, 1.0f);
        ObjectAnimator objectAnimatorX = ObjectAnimator
                .ofFloat(mRewardBoxLayout, "scaleX", 0.0f, 1.0f);
        mAnimtorSet.playTogether(objectAnimatorTranslationY, objectAnimatorY, objectAnimatorX);
        mAnimtorSet.setDuration(500);
        mAnimtorSet.start();

        // 倒计时自动关闭
        countDownHelper.start(3000);
        // The title is replaced last, after the countdown that will close the dialog has been
        // started with 3000.
        mTitleTv.setText("恭喜你获得以下奖励");
    }

}
