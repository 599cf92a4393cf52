/*
 * Shows an answer-result overlay during playback on top of an activity's content view and closes
 * it on a timer or a tap. show(activity) stores the activity and runs init, which inflates the
 * layout once, attaches it to android.R.id.content and calls showAnim. showAnim looks up sounds,
 * Lottie animations, colours and sizes in UIDataPlayback by answer type and the isYaya flag, fills
 * in the texts, then plays a one-off show animation that hands over to a looping one. When the
 * show animation starts, a countdown begins whose finish, like a tap on the countdown area, calls
 * release. release detaches the view and drops the activity and view references, so the next show
 * inflates everything again.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.livecommon.text.ColorTextBuilder;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.util.SoundType;

public class AnswerResultViewPlayback implements IAnswerResultView {

    /**
     * Value passed to ClockCountDownHelper.start when the show animation begins; the overlay
     * closes itself when that countdown finishes.
     */
    private static final int INTERACT_SHOW_DURATION = 6000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by show and cleared by release; init needs it to be non-null before it can build
     * anything.
     */
    private Activity activity;
    private View mRootView;
    private LottieAnimationView mShowLottieView;
    private LottieAnimationView mLoopLottieView;
    private LinearLayout mResultInfoContainer;
    private LinearLayout mCountDownContainer;
    private TextView mResultClerkBottom;
    private TextView mResultClerkCredit;
    private LinearLayout mResultTopClerkContainer;
    private TextView mvp_result_clerk_extra;
    private LinearLayout document_layout;
    private TextView mCountDown;
    /**
     * The activity's android.R.id.content frame the overlay is attached to; release uses it to
     * detach the root view and then clears it.
     */
    private ViewGroup contentContainer;
    /**
     * Created fresh each time the show animation starts and released and cleared by release.
     */
    private ClockCountDownHelper countDownHelper;

    private IAnswerShowCallback callback;

    private InteractResultInfo interactResultInfo;

    public AnswerResultViewPlayback(InteractResultInfo interactResultInfo) {
        this.interactResultInfo = interactResultInfo;
    }

    @Override
    public void setCallback(IAnswerShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init() {
        // If PatchProxy reports the call as handled, that result stands and the body below is
        // skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41091, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a live activity there is nothing to inflate into, so the callback gets
        // onShowError and onShowSuccess never fires.
        if (activity == null || activity.isFinishing()) {
            if (callback != null)
                callback.onShowError();
            return;
        }

        // Views are inflated and looked up only once per root; release sets mRootView to null,
        // which makes the next init inflate a new one.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.mvp_plugin_answer_result_playback_layout, null);
            mShowLottieView = mRootView.findViewById(R.id.high_level_mvp_result_anim_show);
            mLoopLottieView = mRootView.findViewById(R.id.high_level_mvp_result_anim_loop);
            mResultInfoContainer = mRootView.findViewById(R.id.mvp_result_info_container);
            mCountDownContainer = mRootView.findViewById(R.id.mvp_result_info_count_down_container);
            mResultClerkBottom = mRootView.findViewById(R.id.mvp_result_clerk_bottom);
            mResultClerkCredit = mRootView.findViewById(R.id.mvp_result_clerk_credit);
            mResultTopClerkContainer = mRootView.findViewById(R.id.mvp_result_clerk_container);
            mvp_result_clerk_extra = mRootView.findViewById(R.id.mvp_result_clerk_extra);
            document_layout = mRootView.findViewById(R.id.document_layout);
            mCountDown = mRootView.findViewById(R.id.mvp_result_info_count_down);
            // Tapping the countdown area closes the overlay early through the same release path
            // the countdown uses.
            mCountDownContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41096, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    release();
                }
            });
        }

        // If the root is already a child of the content frame it is removed first, because addView
        // on a view that still has a parent throws.
        ViewGroup contentView = (ViewGroup) mRootView.getParent();
        contentContainer = activity.findViewById(android.R.id.content);
        if (contentView == contentContainer)
            contentContainer.removeView(mRootView);

        contentContainer.addView(mRootView);

        showAnim();
        if (callback != null)
            callback.onShowSuccess();
    }

    private void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Answer types with no entry in the chosen map return null; then no sound plays, nothing
        // is styled, and the show animation still plays with the layout's own settings.
        UIDataPlayback.UIItem uiItem = UIDataPlayback.getUIItem(interactResultInfo.answerType, interactResultInfo.isYaya);
        if (uiItem != null) {
            // soundType 1 plays the suggest sound and any other value plays the good sound; for
            // example answer type 4 maps to soundType 1 and type 0 maps to soundType 0.
            if (uiItem.soundType == 1)
                SoundPlayer.getInstance().play(SoundType.RESULT_SUGGEST.getRawId());
            else
                SoundPlayer.getInstance().play(SoundType.RESULT_GOOD.getRawId());
            mShowLottieView.setAnimation(uiItem.showAnim);
            mLoopLottieView.setAnimation(uiItem.loopAnim);
            setAnimSize(uiItem.animWidth, uiItem.animHeight);
            // The credit line is hidden when creditClerk is empty, and the check below reads this
            // visibility to decide the margin.
            mResultTopClerkContainer.setVisibility(TextUtils.isEmpty(interactResultInfo.creditClerk) ? View.GONE : View.VISIBLE);

            mResultClerkCredit.setCompoundDrawablesWithIntrinsicBounds(uiItem.creditIcon, 0, 0, 0);

            mResultClerkCredit.setTextColor(activity.getResources().getColor(uiItem.clerkColor));
            mResultClerkCredit.setText(interactResultInfo.creditClerk);
            mResultClerkBottom.setTextColor(activity.getResources().getColor(uiItem.clerkColor));
            mResultClerkBottom.setText(interactResultInfo.tipsContent);
            // With the credit line gone, the content block is pushed down to a 120dp top margin so
            // it does not float high on the screen.
            if (mResultTopClerkContainer.getVisibility() == View.GONE) {
                ((LinearLayout.LayoutParams) document_layout.getLayoutParams()).topMargin = DeviceUtil.dp2px(120f);
            }
            // Only answer type 4 with at least one non-empty answer string gets this treatment:
            // the bottom line, already set to tipsContent above, is overwritten with a label plus
            // the user's answer, and the extra line shows a label plus the right answer.
            if (interactResultInfo.answerType == 4 && (!TextUtils.isEmpty(interactResultInfo.rightAnswer) || !TextUtils.isEmpty(interactResultInfo.selfAnswer))) {
                String userAnswer = interactResultInfo.selfAnswer;
                String rightAnswer = interactResultInfo.rightAnswer;
                ColorTextBuilder builder = new ColorTextBuilder();
                builder.append(activity.getResources().getString(R.string.mvp_plugin_answer_result_user_answer)).color(activity.getResources().getColor(R.color.mvp_plugin_answer_result_blue))
                        .append(userAnswer).color(activity.getResources().getColor(R.color.mvp_plugin_answer_result_my_answer));
                builder.applyTo(activity, mResultClerkBottom);

                builder = new ColorTextBuilder();
                builder.append(activity.getResources().getString(R.string.mvp_plugin_answer_result_right_answer)).color(activity.getResources().getColor(R.color.mvp_plugin_answer_result_blue))
                        .append(rightAnswer).color(activity.getResources().getColor(R.color.mvp_plugin_answer_result_right_answer));
                builder.applyTo(activity, mvp_result_clerk_extra);
                ((LinearLayout.LayoutParams) document_layout.getLayoutParams()).topMargin = DeviceUtil.dp2px(112f);
                // When only the user's answer is known, the right-answer line stays hidden and the
                // 112dp margin still applies.
                mvp_result_clerk_extra.setVisibility(TextUtils.isEmpty(rightAnswer) ? View.GONE : View.VISIBLE);
            }
        }
        // The show view starts visible and the loop view hidden; the listener below swaps them
        // when the show animation ends.
        mShowLottieView.playAnimation();
        mShowLottieView.setVisibility(View.VISIBLE);
        mLoopLottieView.setVisibility(View.GONE);
        mShowLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 41097, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the one-off animation has finished, the loop view takes over and the show
                // view is paused and hidden, so only one animation is on screen at a time.
                super.onAnimationEnd(animation);
                mLoopLottieView.setVisibility(View.VISIBLE);
                mLoopLottieView.playAnimation();
                mShowLottieView.pauseAnimation();
                mShowLottieView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 41098, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                // Scales the result info block to full size over 200ms, in step with the start of
                // the show animation.
                mResultInfoContainer.animate().setDuration(200).scaleX(1f).scaleY(1f).start();
                countDownHelper = new ClockCountDownHelper();
                countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void countDownTime(long time, String timeStr) {
                        if (PatchProxy.proxy(new Object[]{new Long(time), timeStr}, this, changeQuickRedirect, false, 41099, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows the remaining time as a number followed by "s", for example 5
                        // becomes "5s"; the timeStr argument is not used.
                        mCountDown.setText(time + "s");
                    }

                    @Override
                    public void countDownFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41100, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // When the countdown runs out, the overlay closes the same way as a tap.
                        release();
                    }
                });
                countDownHelper.start(INTERACT_SHOW_DURATION);
            }
        });
    }

    /**
     * Gives the show and loop views the same pixel size taken from the UIItem; both casts assume
     * their parent is a FrameLayout.
     */
    private void setAnimSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 41093, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShowLottieView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mShowLottieView.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams) mLoopLottieView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mLoopLottieView.setLayoutParams(layoutParams);
    }

    @Override
    public void show(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41094, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must be stored before init, because init returns with onShowError when it
        // is null.
        this.activity = activity;
        init();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the show animation is paused here; setting it to null also makes later calls skip
        // this step.
        if (mShowLottieView != null) {
            mShowLottieView.pauseAnimation();
            mShowLottieView = null;
        }
        // The root is detached only if init got as far as finding the content frame; both
        // references are then cleared.
        if (mRootView != null && contentContainer != null) {
            ViewGroup contentView = (ViewGroup) mRootView.getParent();
            if (contentView == contentContainer)
                contentContainer.removeView(mRootView);
            contentContainer = null;
            mRootView = null;
        }
        activity = null;
        // onClosed is sent on every call, even when there was nothing left to detach.
        if (callback != null)
            callback.onClosed();

        // Stopping the countdown here keeps it from calling release again after the overlay has
        // closed.
        if (countDownHelper != null) {
            countDownHelper.release();
            countDownHelper = null;
        }
    }
}
