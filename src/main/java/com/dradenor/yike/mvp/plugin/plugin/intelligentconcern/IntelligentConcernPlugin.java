/*
 * Coordinates a lesson-scoped IntelligentConcernManager, a toast view and a Volley queue. Answers
 * arrive from the H5 listener through answer() and from the socket parser through
 * receiveMessage(); each stores its part in the manager and, once the returned QuestionAnswer
 * reports isFinish, finishAnswer turns it into a MessageInfo. Other entry points (hands up without
 * mic, too near, private and public chat) ask the manager for a MessageInfo directly. A non-null
 * result is stamped with the teacher icon and the assistant's name and avatar, then shown through
 * the toast view, and some paths also report it. setToastView must run before any message is
 * shown, because show is called without a null check.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttentionInput;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentNlogUtils;

/**
 * 智能关注插件
 * 1.接收socket消息
 * 2.管理H5 发送来的答案
 */
public class IntelligentConcernPlugin extends PluginPresenterV2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Obtained by lesson id through getInstance in the constructor and initialised there; answer
     * and receiveMessage also check isInit before using it.
     */
    private IntelligentConcernManager mManager;

    private IntelligentConcernRequester requester;

    private IntelligentConcernToastView mToastView;

    private IntelligentAttentionInput mInput;

    private Logger2 logger = new Logger2("IntelligentConcern", true);

    private RequestQueue mRequestQueue;


    /**
     * input.mActivity serves both as the presenter's host and as the Volley context, and the H5
     * listener is registered here so H5 answers are routed into answer().
     */
    public IntelligentConcernPlugin(IntelligentAttentionInput input, IntelligentConcernRequester requester) {
        super(input.mActivity);

        this.requester = requester;
        mInput = input;
        //初始化
        mManager = IntelligentConcernManager.getInstance(mInput.mLessonId);
        mManager.init();
        mManager.setH5AnswerListener(new IntelligentConcernManager.H5AnswerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnswerFinish(QuestionAnswer q) {
                if (PatchProxy.proxy(new Object[]{q}, this, changeQuickRedirect, false, 41285, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported) {
                    return;
                }
                IntelligentConcernPlugin.this.answer(q);
            }
        });
        // One queue per plugin instance, stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(mInput.mActivity);
    }

    /**
     * 加载配置
     */
    public void loadConfig(String url) {
        // Also returns early when mInput is null, so loadConfig is a no-op if the plugin was built
        // without input state.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 41274, new Class[]{String.class}, Void.TYPE).isSupported || mInput == null)
            return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The request is sent only when the manager says the config for this url needs refreshing;
        // otherwise it just logs that local rules already exist.
        if (mManager.checkNeedRefreshConfig(url)) {
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 41286, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    logger.e("load_config", response);
                    // Empty bodies are dropped before this point, so setConfig only receives
                    // non-empty text together with the url it came from.
                    mManager.setConfig(response, url);
                }
            }, new Response.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(VolleyError ex) {
                    if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 41288, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed load is only logged; there is no retry here, so a later loadConfig
                    // call is the only way to try again.
                    logger.e("load_config", ex);
                }
            });
            mRequestQueue.add(request);
        } else {
            logger.d("load_config", "本地已有规则配置，不需要再加载");
        }
    }

    /**
     * 创建socket解析器
     */
    public IntelligentConcernParser createParser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41275, new Class[0], IntelligentConcernParser.class);
        if (proxy.isSupported) {
            return (IntelligentConcernParser) proxy.result;
        }
        // Each call builds a fresh parser holding a reference to this plugin, which is how socket
        // messages reach receiveMessage and showPrivateChatMsg.
        return new IntelligentConcernParser(this);
    }

    /**
     * 答题
     */
    public void answer(QuestionAnswer q) {
        // Answers arriving before the manager is initialised are dropped, not queued.
        if (PatchProxy.proxy(new Object[]{q}, this, changeQuickRedirect, false, 41276, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported || mManager == null || !mManager.isInit()) {
            return;
        }
        // answer records the H5 result, while receiveMessage records the difficulty mark via
        // setAnswerDifficult. Each checks isFinish on the object the manager returns, so the
        // message is produced by whichever call finds the question complete.
        QuestionAnswer ans = mManager.answer(q);
        if (!ans.isFinish()) {
            return;
        }
        MessageInfo info = mManager.finishAnswer(ans);
        // A null from finishAnswer means there is nothing to show for this question.
        if (info == null) {
            return;
        }
        showMessage(info);
    }

    public void receiveMessage(QuestionAnswer q) {
        if (PatchProxy.proxy(new Object[]{q}, this, changeQuickRedirect, false, 41277, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported || mManager == null || !mManager.isInit()) {
            return;
        }
        QuestionAnswer ans = mManager.setAnswerDifficult(q);
        if (!ans.isFinish()) {
            logger.e("recieveMsg", "题目未完成");
            return;
        }
        MessageInfo info = mManager.finishAnswer(ans);
        if (info == null) {
            return;
        }
        showMessage(info);
    }


    /**
     * 展示智能关注消息
     */
    private void showMessage(MessageInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 41278, new Class[]{MessageInfo.class}, Void.TYPE).isSupported || info == null)
            return;
        // 设置icon
        info.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
        if (mInput.assistantInfo != null) {
            info.name = mInput.assistantInfo.assistantShortName;
            info.icon = mInput.assistantInfo.assistantAvatar;
        }
        mToastView.show(info);
        intellgentShowNlog(info);
    }

    /**
     * 智能关注消息类型上报
     */
    private void intellgentShowNlog(MessageInfo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 41279, new Class[]{MessageInfo.class}, Void.TYPE).isSupported)
            return;
        // AIVersion is a static field written just before each report, set to an empty string when
        // no requester was supplied.
        IntelligentNlogUtils.AIVersion = requester != null ? requester.getAiVersion() : "";
        IntelligentNlogUtils.intellgentShowNlog(model);
    }


    /**
     * 举手未连麦，设置智能关注文案
     */
    public void handsupNoMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike tooNear and showPrivateChatMsg, this path shows the toast without calling
        // intellgentShowNlog.
        MessageInfo info = mManager.notLinkMic();
        if (info == null) {
            return;
        }
        // 设置icon
        info.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
        if (mInput.assistantInfo != null) {
            info.name = mInput.assistantInfo.assistantShortName;
            info.icon = mInput.assistantInfo.assistantAvatar;
        }
        mToastView.show(info);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41281, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        logger.e("onDestroy", "manager exitLive start.......");
        // The start timestamp lets the following log show how many milliseconds exitLive(false)
        // took.
        long start = System.currentTimeMillis();
        mManager.exitLive(false);
        logger.e("onDestroy", "manager exitLive end, use time: " + (System.currentTimeMillis() - start) + "毫秒");

        // Toast view and queue are null-checked because setToastView may never have been called.
        if (mToastView != null) {
            mToastView.release();
        }

        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }


    /**
     * 距离太近
     */
    public void tooNear(String fullPath) {
        if (PatchProxy.proxy(new Object[]{fullPath}, this, changeQuickRedirect, false, 41282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageInfo info = mManager.tooNear();
        if (info == null) {
            return;
        }
        // The caller's path travels with the message in extraInfo.
        info.extraInfo = fullPath;
        // 设置icon
        info.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
        if (mInput.assistantInfo != null) {
            info.name = mInput.assistantInfo.assistantShortName;
            info.icon = mInput.assistantInfo.assistantAvatar;
        }
        mToastView.show(info);
        intellgentShowNlog(info);
    }

    /**
     * 老师聊天 私聊消息
     */
    public void showPrivateChatMsg(String content, boolean isAtMe) {
        if (PatchProxy.proxy(new Object[]{content, new Byte(isAtMe ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 41283, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isAtMe comes from the parser's localPrivate flag, which is false when the payload omits
        // it.
        MessageInfo info = mManager.getPrivateChatMsg(content, isAtMe);
        if (info == null) {
            return;
        }
        info.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
        if (mInput.assistantInfo != null) {
            info.name = mInput.assistantInfo.assistantShortName;
            info.icon = mInput.assistantInfo.assistantAvatar;
        }
        mToastView.show(info);
        intellgentShowNlog(info);
    }

    /**
     * 老师聊天 广播
     */
    public void showPublicMsg(Pullmessage.ListItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 41284, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item or empty content is rejected before the manager is asked for a message.
        if (item == null || TextUtils.isEmpty(item.content)) return;
        MessageInfo info = mManager.getPublicChatMsg(item.content);
        if (info == null) {
            return;
        }
        info.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
        if (mInput.assistantInfo != null) {
            info.name = mInput.assistantInfo.assistantShortName;
            info.icon = mInput.assistantInfo.assistantAvatar;
        }
        // Public broadcast messages are shown but, like handsupNoMic, not reported.
        mToastView.show(info);
    }

    public void setToastView(IntelligentConcernToastView toastView) {
        this.mToastView = toastView;
    }
}
