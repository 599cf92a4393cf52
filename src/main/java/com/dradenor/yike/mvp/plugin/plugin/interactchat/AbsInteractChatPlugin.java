/*
 * Base presenter for live-room interactive chat. It ties a subclass-supplied ChatHandler, a
 * message parser, and the edit, hot-word, hot-chat and send views together. mustCallConstructor
 * must run first: it stores the ids and interval, gets the handler, registers the parser and calls
 * init(). A send goes from sendMessage to showLoadingView(0) to sendNew, which builds the request
 * from cached init and room data. The response is routed to submitSuccess or submitFail, and both
 * lead to overridable hooks. Mute notices and taps made while chat is not enabled are passed on to
 * the chat handler.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.gson.GsonUtils;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the chat handler, their own setup, assistant info and label id; the parser
 * made by createParser is handed this plugin.
 */
public abstract class AbsInteractChatPlugin extends PluginPresenterV2 implements ChatPluginDelegate, InteractSendChatView.ISendChatMessageListener {
    /**
     * Checked by the PatchProxy.proxy call at the top of most methods; when the returned result
     * reports isSupported, the method returns at once, or returns that result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger2 L = new Logger2("RoomBaseChat", true);
    protected static final String TAG = "InteractChatPlugin";
    /**
     * HTTP status on the Volley response that makes submitFail stay silent: no toast and no
     * onSubmitFailure.
     */
    protected static final int FAKE_STATUS_CODE = 596;
    /**
     * Server error number whose error info replaces the default failure toast text.
     */
    protected static final int SENSITIVE_STATUS_CODE = 80109;
    /**
     * Handed to both buttons when showLoadingView(0) starts loading.
     */
    private long chatInterval;
    private long courseId;
    private long lessonId;
    protected InteractSendChatView sendChatView;
    protected InteractButtonView editButtonView;
    protected InteractButtonView hotWordButtonView;
    protected InteractHotChatView hotChatView;
    protected ChatHandler chatHandler;
    protected Activity mActivity;
    protected IntelligentConcernToastView mToastView;

    /**
     * Must run once, right after the constructor and before anything that touches chatHandler,
     * because that field is set only here. mActivity is assigned after generateChatHandler but
     * before the parser is registered and init() runs, so only init() and later code can count on
     * it.
     */
    public void mustCallConstructor(Activity activity, long courseId, long lessonId, long chatInterval) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(chatInterval)}, this, changeQuickRedirect, false, 41348, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.chatInterval = chatInterval;
        this.chatHandler = generateChatHandler();
        this.mActivity = activity;
        registerReceiver(createParser());
        init();
    }

    public abstract ChatHandler generateChatHandler();

    /**
     * Passes the container to chatHandler.initShutting; chatHandler is null until
     * mustCallConstructor has run.
     */
    public void initCommit(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 41349, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chatHandler.initShutting(container);
    }

    public AbsInteractChatPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Builds a parser bound to this plugin; mustCallConstructor registers whatever this returns,
     * so subclasses can override it.
     */
    public InteractChatParser createParser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41350, new Class[0], InteractChatParser.class);
        if (result.isSupported) {
            return (InteractChatParser) result.result;
        }
        return new InteractChatParser(this);
    }

    /**
     * Left empty, so top-comment messages are ignored unless a subclass overrides this.
     */
    @Override
    public void onReceiveCommentTopMessage(JSONObject data) {
    }

    public abstract void init();

    public abstract AssistantInfo getAssistantInfo();

    public abstract int getOwnLabelId();

    @Override
    public void showHotChatView(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 41351, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When chat is not enabled, the tap shows the handler's tip instead; the popup opens only
        // if a subclass has set hotChatView, and a null view is skipped silently.
        if (!this.chatHandler.isCurrentEnable()) {
            shuttingClickUpOnToastTip();
        } else if (this.hotChatView != null) {
            this.hotChatView.showPopWindow(anchorView);
        }
    }

    /**
     * Unlike showHotChatView, there is no null check, so hotChatView must be set before this is
     * called.
     */
    public void hideHotChatView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41352, new Class[0], Void.TYPE).isSupported) {
            this.hotChatView.hidePopWindow();
        }
    }

    @Override
    public void addInteractEditButton(ViewGroup layoutParent, View hideView) {
        if (PatchProxy.proxy(new Object[]{layoutParent, hideView}, this, changeQuickRedirect, false, 41353, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call makes a new button and adds it to layoutParent with hideView; the field keeps
        // only the latest one, and that is the one showLoadingView drives.
        this.editButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.editButton, R.drawable.mvp_interact_edit);
        this.editButtonView.addInteractButton(layoutParent, hideView);
    }

    @Override
    public void addInteractHotWordButton(ViewGroup layoutParent, View hideView) {
        if (PatchProxy.proxy(new Object[]{layoutParent, hideView}, this, changeQuickRedirect, false, 41354, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotWordButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.hotWordButton, R.drawable.mvp_interact_hotword);
        this.hotWordButtonView.addInteractButton(layoutParent, hideView);
    }

    @Override
    public void showSendView(ViewGroup layoutShow) {
        if (PatchProxy.proxy(new Object[]{layoutShow}, this, changeQuickRedirect, false, 41355, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // sendChatView is not null-checked, so a subclass must create it before the send view is
        // shown while chat is enabled.
        if (!this.chatHandler.isCurrentEnable()) {
            shuttingClickUpOnToastTip();
        } else {
            this.sendChatView.showSendChatView(layoutShow);
        }
    }

    /**
     * Values follow Android View constants: 0 (VISIBLE) starts loading on both buttons with
     * chatInterval, and any other value, such as 8 (GONE) from submitFail, hides it. Both buttons
     * must already have been added.
     */
    public void showLoadingView(int visibility) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 41356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (visibility == 0) {
                this.editButtonView.setShowLoading(0, this.chatInterval);
                this.hotWordButtonView.setShowLoading(0, this.chatInterval);
                return;
            }
            this.editButtonView.hideLoading();
            this.hotWordButtonView.hideLoading();
        }
    }

    public void shuttingClickUpOnToastTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41357, new Class[0], Void.TYPE).isSupported) {
            this.chatHandler.shuttingClickUpOnToastTip();
        }
    }

    public void debugSendMessage(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 41358, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Sends with an empty font colour through the same path the send view uses.
            sendMessage(content, "");
        }
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView.ISendChatMessageListener
    public void sendMessage(String content, String fontColor) {
        if (!PatchProxy.proxy(new Object[]{content, fontColor}, this, changeQuickRedirect, false, 41359, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Loading is shown before submitting; the early-return and network-error paths in
            // sendNew both end in submitFail, which hides it again.
            showLoadingView(0);
            sendNew(content, fontColor);
        }
    }

    private void sendNew(final String sendMsg, final String fontColor) {
        if (!PatchProxy.proxy(new Object[]{sendMsg, fontColor}, this, changeQuickRedirect, false, 41360, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            L.d(TAG, "准备提交聊天内容, " + sendMsg);
            final TeachingInit init = InitCache.getInstance().getValue(this.courseId, this.lessonId);
            TeachingInitroom room = InitRoomCache.getInstance().getValue(this.courseId, this.lessonId);
            // An empty message, or any missing link from init through stuExtData, fails at once
            // with an empty message and null error, so submitFail shows the default text.
            if (TextUtils.isEmpty(sendMsg) || init == null || room == null || room.studentInfo == null || room.studentInfo.stuExtData == null) {
                submitFail("", null);
                return;
            }
            JSONObject optionObj = new JSONObject();
            JSONObject policyObj = new JSONObject();
            JSONObject extraObj = new JSONObject();
            // Any exception while filling these objects is only printed and the request is still
            // built, so policyObj can end up without its keys; for isNm rooms policyId is 0.
            try {
                optionObj.put("role", "0");
                policyObj.put("policyId", RoomData.isNm(this.courseId, this.lessonId) ? 0L : init.policy.policyId);
                policyObj.put("liveStage", init.roomInfo.liveStage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject fontColorObj = new JSONObject();
            try {
                fontColorObj.put("contentColor", fontColor);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // For isNm the extension JSON is stuExtData serialized with Gson; otherwise it is the
            // raw stuExtStr. labelId from getOwnLabelId() is then merged in, and if parsing throws
            // JSONException the string is sent unchanged, without labelId.
            String stuExtDataStr = init.isNm() ? GsonUtils.toJson(room.studentInfo.stuExtData) : room.studentInfo.stuExtStr;
            try {
                JSONObject studentExtObj = new JSONObject(stuExtDataStr);
                studentExtObj.put("labelId", getOwnLabelId());
                stuExtDataStr = studentExtObj.toString();
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            // The JSON objects go in as strings next to the ids, live room id, message text and
            // fixed literal arguments; the result arrives through the two listeners below.
            VideoSeekRequester.request(LiveManager.getContext(), SubmitmessageV2.Input.buildInput(this.courseId, this.lessonId, init.roomInfo.liveRoomId, optionObj.toString(), sendMsg, fontColorObj.toString(), 0, "", "", stuExtDataStr, policyObj.toString(), "", -1, extraObj.toString(), 0), new Net.SuccessListener<SubmitmessageV2>() {

                @Override
                public void onResponse(SubmitmessageV2 data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 41368, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
                        try {
                            AbsInteractChatPlugin.L.d(AbsInteractChatPlugin.TAG, "聊天提交成功, ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A delivered response still passes through submitSuccess, which checks
                        // its status; the stat event is logged either way.
                        AbsInteractChatPlugin.this.submitSuccess(new Xssubmitmessage(data), sendMsg, fontColor);
                        EventLogger.log(MvpStat.YK_N294_114_1);
                    }
                }
            }, new Net.ErrorListener() {

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 41370, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        try {
                            AbsInteractChatPlugin.L.d(AbsInteractChatPlugin.TAG, "聊天提交失败, " + error.getCause());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // submitFail runs before logging; both branches log the same event, the
                        // second with an empty extra-argument array.
                        AbsInteractChatPlugin.this.submitFail(sendMsg, error);
                        if (error == null || error.getErrorCode() == null) {
                            EventLogger.log(MvpStat.YK_N294_115_1);
                        } else {
                            EventLogger.log(MvpStat.YK_N294_115_1, new String[0]);
                        }
                    }
                }
            });
        }
    }

    public void submitSuccess(Xssubmitmessage response, String sendMsg, String fontColor) {
        if (!PatchProxy.proxy(new Object[]{response, sendMsg, fontColor}, this, changeQuickRedirect, false, 41361, new Class[]{Xssubmitmessage.class, String.class, String.class}, Void.TYPE).isSupported) {
            // A non-zero data.status means the message was refused: the handler toasts empty text
            // and onSubmitSuccess is skipped. Only status 0 reaches the hook, and response.data
            // must be non-null.
            if (response.data.status != 0) {
                this.chatHandler.toastInteractChat("");
            } else {
                onSubmitSuccess(response, sendMsg, fontColor);
            }
        }
    }

    public void submitFail(String sendMsg, NetError error) {
        if (!PatchProxy.proxy(new Object[]{sendMsg, error}, this, changeQuickRedirect, false, 41362, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
            // Loading is hidden first, so even the silent 596 case clears it.
            showLoadingView(8);
            if (!isStatusError(error, FAKE_STATUS_CODE)) {
                String resultString = "发送失败，稍后重试";
                // For example, an error whose code has errorNo 80109 toasts that code's error
                // info; any other error, or null, toasts the default text. onSubmitFailure then
                // gets the original message.
                if (error != null && error.getErrorCode() != null && error.getErrorCode().getErrorNo() == SENSITIVE_STATUS_CODE) {
                    resultString = "" + error.getErrorCode().getErrorInfo();
                }
                this.chatHandler.toastInteractChat(resultString);
                onSubmitFailure(sendMsg, error);
            }
        }
    }

    /**
     * Empty hook for subclasses, reached only when submitSuccess sees status 0.
     */
    public void onSubmitSuccess(Xssubmitmessage response, String sendMsg, String fontColor) {
    }

    /**
     * Empty hook, reached from submitFail in every case except the 596 status.
     */
    public void onSubmitFailure(String sendMsg, NetError error) {
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate
    public void onShutUpOn(JSONObject tipObj) {
        if (!PatchProxy.proxy(new Object[]{tipObj}, this, changeQuickRedirect, false, 41363, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.chatHandler.onShutUpOn(tipObj);
        }
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate
    public void onShutUpOff(JSONObject tipObj) {
        if (!PatchProxy.proxy(new Object[]{tipObj}, this, changeQuickRedirect, false, 41364, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.chatHandler.onShutUpOff(tipObj);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41365, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // super runs first, then the toast view is released if setToastView supplied one.
            super.onDestroy(owner);
            if (this.mToastView != null) {
                this.mToastView.release();
            }
        }
    }

    /**
     * Whether the error wraps an HTTP response with the given status code.
     */
    public boolean isStatusError(NetError error, int statusCode) {
        NetworkResponse networkResponse;
        boolean matched = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error, new Integer(statusCode)}, this, changeQuickRedirect, false, 41366, new Class[]{NetError.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (error == null || !(error.getCause() instanceof VolleyError) || (networkResponse = ((VolleyError) error.getCause()).networkResponse) == null) {
            return false;
        } else {
            if (networkResponse.statusCode == statusCode) {
                matched = true;
            }
            return matched;
        }
    }

    /**
     * Not null-checked; setting null turns off both assistant toasts and the release in onDestroy.
     */
    public void setToastView(IntelligentConcernToastView toastView) {
        this.mToastView = toastView;
    }

    public void showAssistantMsg(Pullmessage.ListItem listItem) {
        // Null items and items with empty content are ignored.
        if (!PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 41367, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported && listItem != null && !TextUtils.isEmpty(listItem.content)) {
            MessageInfo messageInfo = new MessageInfo();
            // sceneType is the assistantPublicChat ordinal plus one, so the first enum constant
            // would map to 1; delayTime 0 and showTime 5 are passed on as is.
            messageInfo.sceneType = IntelligentConcernManager.AnswerType.assistantPublicChat.ordinal() + 1;
            messageInfo.message = listItem.content;
            messageInfo.delayTime = 0;
            messageInfo.showTime = 5;
            messageInfo.iconResId = R.drawable.icon_teacher_avatar_intelliconcern;
            // getAssistantInfo() is called up to three times; when it returns null, name and icon
            // stay unset and only iconResId is filled.
            if (getAssistantInfo() != null) {
                messageInfo.name = getAssistantInfo().assistantShortName;
                messageInfo.icon = getAssistantInfo().assistantAvatar;
            }
            if (this.mToastView != null) {
                this.mToastView.show(messageInfo);
            }
        }
    }
}
