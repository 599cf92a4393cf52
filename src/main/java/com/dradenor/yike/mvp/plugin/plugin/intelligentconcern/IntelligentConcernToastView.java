/*
 * Shows a queue of teacher messages one at a time as a toast that slides in and out inside a host
 * container. show() adds a message to the list, and showMsg() starts the head entry only when
 * nothing is on screen. realShowMsg() fills the toast view and schedules SHOW_MSG on a main-looper
 * handler. That handler runs the slide-in animation and schedules HIDE_MSG. The slide-out end, or
 * a close click, removes the toast, clears isShowing and calls showMsg() again for the next entry,
 * so isShowing is the shared flag that keeps showings one after another.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.a.a.d_2;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.SoundPlayer;
import com.baidu.homework.livecommon.widget.ViewFilterUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentNlogUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.SoundType;

import java.io.File;
import java.util.ArrayList;

/**
 * 智能关注提示条，按队列依次展示消息
 */
public class IntelligentConcernToastView implements View.OnClickListener, Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger2 L = new Logger2("PPtToastView", true);

    /**
     * Marker type for the toast root; the filter passed to ViewFilterUtil in the constructor
     * matches only instances of this class.
     */
    public static class ToastContainer extends FrameLayout {
        public ToastContainer(Context context) {
            super(context);
        }
    }

    private ViewGroup mRootView;
    private TextView mNameTv;

    public long lessonId;

    private RecyclingImageView mPhotoIv;
    private View mToastView;
    private TextView mMsgTv;
    private ViewGroup.LayoutParams mToastViewLp;
    private MessageInfo msgInfo;
    private LinearLayout llMsg;
    private final int SHOW_MSG = 1;
    private final int HIDE_MSG = 2;
    /**
     * Pending messages in arrival order; index 0 is always the next one shown and is removed once
     * its showing has started.
     */
    private ArrayList<MessageInfo> msgs = new ArrayList<>();
    /**
     * True from the moment realShowMsg() schedules a message until the slide-out cleanup runs;
     * while true, show() only queues.
     */
    private boolean isShowing = false;

    private RelativeLayout rlAvatar;

    public IntelligentConcernToastView(ViewGroup container) {
        if (container == null) {
            return;
        }
        // The filter returns true only for ToastContainer views, so ViewFilterUtil can tell this
        // class's roots apart from other children of the container.
        ViewFilterUtil.applyFilter(container, new ViewFilterUtil.ViewFilter() {
            @Override
            public boolean instanceOf(View view) {
                if (view instanceof ToastContainer) {
                    return true;
                }
                return false;
            }
        });
        ToastContainer rootView = new ToastContainer(container.getContext());
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        ViewGroup.MarginLayoutParams rootLp = null;
        // The choice depends on the container's own layout params, not on the container's type:
        // FrameLayout params give a wrap-content root pinned bottom-left, and RelativeLayout
        // params give a centred one.
        if (lp instanceof FrameLayout.LayoutParams) {
            rootLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) rootLp).gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            rootLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) rootLp).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        container.addView(rootView, rootLp);
        mRootView = rootView;

        leftInAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.slide_in_left);
        leftOutAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.slide_out_left);
        // Both animations report to this object; onAnimationStart and onAnimationEnd compare the
        // animation instance to decide what to do.
        leftOutAnimation.setAnimationListener(this);
        leftInAnimation.setAnimationListener(this);
        initView();
    }

    private void initView() {
        // Returns early when PatchProxy reports the call as handled, or when there is no root or
        // context to inflate against.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41289, new Class[0], Void.TYPE).isSupported || mRootView == null || mRootView.getContext() == null) {
            return;
        }
        mToastView = LayoutInflater.from(mRootView.getContext())
                .inflate(R.layout.mvp_classroom_intelligentconcern_layout, null);
        llMsg = mToastView.findViewById(R.id.ll_msg);
        rlAvatar = mToastView.findViewById(R.id.rl_avatar);
        mPhotoIv = mToastView.findViewById(R.id.photo_iv);
        mMsgTv = mToastView.findViewById(R.id.message_tv);
        mNameTv = mToastView.findViewById(R.id.tv_name);
        mToastView.findViewById(R.id.close_iv).setOnClickListener(this);
        // Wrap-content width and match-parent height, used each time the toast is re-added to the
        // root.
        mToastViewLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        changeSkin();
    }

    /**
     * 主要是换肤
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skinning applies only when the download type is 1, a skin folder path exists, and the
        // background colour, text colour and teacher image name are all non-empty; otherwise the
        // layout's default look stays.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            String img = ChangeSkinUtil.getInclassSkinPath();
            if (TextUtils.isEmpty(img)) {
                return;
            }
            String teacherBgColor = ChangeSkinUtil.getInClassByJsonObject().focusLearnToastView.focusLearnToastViewBgColor;
            String teacherTextColor = ChangeSkinUtil.getInClassByJsonObject().focusLearnToastView.focusLearnToastViewTeacherTextColor;
            String teacherImg = ChangeSkinUtil.getInClassByJsonObject().focusLearnToastView.focusLearnToastViewTeacherImg;

            if (!TextUtils.isEmpty(teacherBgColor) && !TextUtils.isEmpty(teacherTextColor) && !TextUtils.isEmpty(teacherImg)) {
                ChangeSkinUtil.setBgColor(llMsg, teacherBgColor, "", "", "", "", DeviceUtil.dp2px(18.5f));
                mNameTv.setTextColor(ChangeSkinUtil.Color.parseColor(teacherTextColor));
                // The icon file is the skin folder path, a separator, the image name and ".png"; a
                // name "t" under folder "/s" would load "/s/t.png".
                BitmapDrawable teacherIcon = new BitmapDrawable(mRootView.getContext().getResources(), ChangeSkinUtil.loadPic(img + File.separator + teacherImg + ".png"));
                ChangeSkinUtil.setIvDrawable(mPhotoIv, null, null, null, teacherIcon);
            }
        }
    }

    public void show(MessageInfo msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 41291, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every message is queued first, even when nothing is showing, so showMsg() always takes
        // from the same list.
        msgs.add(msg);
        showMsg();
    }

    private void showMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing) {
            L.e("showMsg", "当前有正在显示的提示, 只加入队列!");
            return;
        }
        L.e("showMsg", "当前无正在显示的提示, 开始展示!");


        final MessageInfo info;
        if (msgs != null && msgs.size() > 0) {
            info = msgs.get(0);
            // When another message is already waiting, the head's showTime is cut to 3 seconds on
            // the MessageInfo itself; with two queued, the first stays for 3 seconds instead of
            // its own value.
            if (msgs.size() > 1) {
                info.showTime = 3;
            }
            realShowMsg(info);
            // Removal happens after realShowMsg() returns; that call only posts work, so the entry
            // is gone before the toast is filled.
            msgs.remove(0);
        } else {
            L.e("showMsg", "队列里的消息列表已为空");
        }
    }

    private void realShowMsg(final MessageInfo msgInfo) {
        // Returns without touching isShowing when the root is null, for example after release().
        if (PatchProxy.proxy(new Object[]{msgInfo}, this, changeQuickRedirect, false, 41293, new Class[]{MessageInfo.class}, Void.TYPE).isSupported || mRootView == null) {
            return;
        }
        this.msgInfo = msgInfo;
        if (mRootView.getVisibility() != View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        }
        // The view work is posted to the root's message queue, while isShowing is set at once
        // below, so a show() that arrives before the post runs is still only queued.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41304, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (msgInfo == null || mRootView == null) {
                    return;
                }
                if (mToastView == null) {
                    initView();
                }
                // The toast is attached invisible; it becomes visible only when the slide-in
                // animation starts, after the delay below.
                if (mToastView.getParent() == null) {
                    mRootView.addView(mToastView, mToastViewLp);
                    mToastView.setVisibility(View.INVISIBLE);
                }
                // Scene types are compared to an enum ordinal plus one, so they count from 1; a
                // chat scene gets a four-character prefix coloured over characters 0 to 4, while
                // other scenes show the message unchanged.
                if (msgInfo.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
                    SpannableString spannableString = new SpannableString("私聊你：" + msgInfo.message);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFE80D")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mMsgTv.setText(spannableString);
                } else {
                    mMsgTv.setText(msgInfo.message);
                }

                if (!TextUtils.isEmpty(msgInfo.name)) {
                    // Names longer than two characters, and empty names, fall back to the generic
                    // title; a name of one or two characters gets the title suffix appended.
                    if (msgInfo.name.length() > 2) {
                        mNameTv.setText("辅导老师");
                    } else {
                        mNameTv.setText(msgInfo.name + "老师");
                    }
                } else {
                    mNameTv.setText("辅导老师");
                }

                // The icon is bound only when a URL is given, using iconResId as both placeholder
                // and error image; with no URL the current image stays.
                if (!TextUtils.isEmpty(msgInfo.icon)) {
                    mPhotoIv.bind(UrlUtils.formatUrl(msgInfo.icon), msgInfo.iconResId, msgInfo.iconResId, new d_2.b_2());
                }

                Message message = new Message();
                message.what = SHOW_MSG;
                message.obj = msgInfo;
                // delayTime is in seconds; a delayTime of 2 holds the invisible toast for 2000 ms
                // before SHOW_MSG triggers the slide-in.
                toastViewHandler.sendMessageDelayed(message, msgInfo.delayTime * 1000);
            }
        });
        isShowing = true;
    }

    private Animation leftInAnimation;
    private Animation leftOutAnimation;

    private void showOutAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener's onAnimationEnd handles the removal and the next dequeue, so every exit
        // path has to go through this animation.
        mToastView.startAnimation(leftOutAnimation);
    }

    private void showInAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mToastView.startAnimation(leftInAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 41296, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the slide-in makes the toast visible, undoing the INVISIBLE state it was attached
        // with.
        if (animation == leftInAnimation) {
            if (mToastView != null) {
                mToastView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 41297, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The slide-out end hides the toast, then posts the detach and the next dequeue rather
        // than changing the hierarchy inside the animation callback.
        if (animation == leftOutAnimation) {
            if (mToastView != null) {
                mToastView.setVisibility(View.GONE);
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41306, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A null root means release() has run, so no further message is dequeued.
                        if (mRootView != null) {
                            mRootView.removeView(mToastView);
                            mRootView.setVisibility(View.GONE);
                            isShowing = false;
                            // Clearing isShowing before showMsg() lets the next queued message
                            // start; with an empty queue it only logs.
                            showMsg();
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Bound to the main looper, so the show and hide timers always run on the UI thread whichever
     * thread posts them.
     */
    private final Handler toastViewHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 41305, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Messages that arrive after the toast has been detached are ignored.
            if (mToastView != null && mToastView.getParent() != null) {
                switch (msg.what) {
                    case SHOW_MSG:
                        showInAnim();
                        // If no message object is attached, the toast stays for 5 seconds;
                        // otherwise showTime is in seconds, so 3 gives 3000 ms before HIDE_MSG.
                        int delay = 5 * 1000;
                        if (msg.obj != null) {
                            MessageInfo info = (MessageInfo) msg.obj;
                            delay = info.showTime * 1000;
                            // The pop sound plays only for the short-distance and assistant-chat
                            // scene types.
                            if (info.sceneType == IntelligentConcernManager.AnswerType.distanceIsShort.ordinal() + 1 || info.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
                                SoundPlayer.getInstance().play(SoundType.POP.getRawId());
                            }
                        }
                        toastViewHandler.sendEmptyMessageDelayed(HIDE_MSG, delay);
                        break;
                    case HIDE_MSG:
                        showOutAnim();
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41298, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mToastView != null && mToastView.getParent() != null) {
            showOutAnim();
            // The pending HIDE_MSG is dropped so the timer does not run the slide-out a second
            // time after this manual close.
            toastViewHandler.removeMessages(HIDE_MSG);
            // The close click is logged with the message currently on screen.
            IntelligentNlogUtils.intellgentCloseClickNlog(msgInfo);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftInAnimation != null) {
            // The animations are cancelled and dropped, and both timer messages are removed, so
            // nothing scheduled starts a new animation.
            leftInAnimation.cancel();
            leftInAnimation = null;
        }
        if (leftOutAnimation != null) {
            leftOutAnimation.cancel();
            leftOutAnimation = null;
        }
        toastViewHandler.removeMessages(SHOW_MSG);
        toastViewHandler.removeMessages(HIDE_MSG);
        // Once the root is null, posted runnables and realShowMsg() find no root and return, which
        // ends the queue.
        mRootView = null;
    }
}
