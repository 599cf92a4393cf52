/*
 * Drives the interactive chat in a live room: it builds the hot-phrase and send views, turns
 * incoming and self-sent chat messages into speech bubbles anchored to per-sender containers, and
 * closes its open popups when chat is shut off. Settings come from IChatRequestData (ids, limits,
 * colors, button resources) and IChatControlView (full-screen state, corner radius, the
 * sender-to-container map). Incoming JSON goes through onReceiveChatMessage to the chat handler,
 * then to showMessage, which derives a sender key, and then to updateBubbleMessage, which maps
 * that key to a container and reuses or creates one InteractBubbleView per container. Most methods
 * first ask PatchProxy whether a patch handles them and return early if so.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractBubbleView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class InteractChatPlugin extends AbsInteractChatPlugin {
    private static final String TAG = "InteractChatPlugin";

    /**
     * Read by every PatchProxy.proxy check in this class; when the proxy reports the method as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Logger2 L = new Logger2("RoomBaseChat", true);

    /**
     * iChatRequestData is stored before mustCallConstructor runs, but iChatControlView only after
     * it. The control view's map then replaces the empty map from the bubbleHm field initializer,
     * because field initializers run before the constructor body.
     */
    public InteractChatPlugin(LiveBaseActivity mActivity, IChatRequestData iChatRequestData, IChatControlView iChatControlView) {
        super(mActivity);
        this.iChatRequestData = iChatRequestData;
        mustCallConstructor(mActivity,iChatRequestData.getCourseId(),iChatRequestData.getLessonId(),iChatRequestData.getChatInterCval());
        this.iChatControlView = iChatControlView;
        bubbleHm = this.iChatControlView.getHashMap();
    }

    @Override
    public void init() {
        // If a patch handles this method, the views are never built, and later calls such as
        // hideHotChatView would find hotChatView unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hotChatView = new InteractHotChatView(this.mActivity, iChatRequestData.configHotViewAbout());
        this.hotChatView.setHotChatData(iChatRequestData.getHotChatModel());
        this.hotChatView.setISendHotChatMessageListener(this);
        this.sendChatView = new InteractSendChatView(this.mActivity, this);
        // The send view is capped at the configured word count; it gets this plugin as its
        // listener so that submissions come back through onSubmitSuccess and onSubmitFailure.
        this.sendChatView.setLimitNum(iChatRequestData.getChatWordCount());
    }

    @Override
    public ChatHandler generateChatHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41385, new Class[0], ChatHandler.class);
        if (result.isSupported) {
            return (ChatHandler) result.result;
        }
        // The callback reads live state through the outer plugin on each call, so full-screen and
        // can-talk answers follow later changes in the control view and request data.
        return new ChatHandler(this.activity, iChatRequestData.getCourseId(), iChatRequestData.getLessonId(), new ChatHandler.OnUpdateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdateStatus() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41399, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both buttons share the handler's single enabled state, so editing and hot words
                // are switched on or off together.
                boolean isCurrentEnable = InteractChatPlugin.this.chatHandler.isCurrentEnable();
                InteractChatPlugin.this.editButtonView.setClickStatus(isCurrentEnable);
                InteractChatPlugin.this.hotWordButtonView.setClickStatus(isCurrentEnable);
            }


            @Override
            public boolean requestIsFullScreen() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41400, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return InteractChatPlugin.this.iChatControlView.isFullScreen();
            }


            @Override
            public int requestCanTalk() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41401, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return InteractChatPlugin.this.iChatRequestData.getCantalk();
            }
        });
    }

    protected IChatRequestData iChatRequestData;

    protected IChatControlView iChatControlView;

    /**
     * A null or empty map is ignored and the current map stays in place. Bubble views already
     * cached under the old containers stay in interactBubbleViewHashMap.
     */
    public void flushBubbleMap(Map<String, ViewGroup> bubbleHm) {
        if (PatchProxy.proxy(new Object[]{bubbleHm}, this, changeQuickRedirect, false, 41386, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bubbleHm != null) {
            if (!bubbleHm.isEmpty()) {
                this.bubbleHm = bubbleHm;
            }
        }
    }

    private View classTeacherIconView;

    public void setClassTeacherIconView(View classTeacherIconView) {
        this.classTeacherIconView = classTeacherIconView;
    }

    /**
     * str is the sender key, str2 the text and str3 the color. When frame change is configured the
     * color is always forced to the fixed value below, whatever the caller passed, including the
     * empty color from onSubmitFailure.
     */
    public void updateBubbleMessage(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 41387, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (iChatRequestData.configFrameChange()) {
            str3 = "#408DFF";
        }
        if (this.bubbleHm == null) {
            return;
        }
        // Created lazily on the first bubble; hideAllPopWindow checks it for null because no
        // bubble may have been shown yet.
        if (interactBubbleViewHashMap == null) {
            interactBubbleViewHashMap = new HashMap<ViewGroup, InteractBubbleView>();
        }
        L.d(TAG, "updateBubbleMessage sendUser:" + str + ",message:" + str2);
        // A sender with no container in bubbleHm gets no bubble at all; for example, a student
        // whose uid key is missing from the map is silently skipped.
        ViewGroup viewGroup = this.bubbleHm.get(str);
        if (viewGroup == null) {
            return;
        }
        // Each container has at most one bubble view. Later messages reuse it and show a new popup
        // instead of creating another view.
        if (interactBubbleViewHashMap.get(viewGroup) != null) {
            InteractBubbleView interactBubbleView = interactBubbleViewHashMap.get(viewGroup);
            // A radius of 0 means the bubble keeps its own default corner radius.
            if (iChatControlView.configRadius() != 0) {
                interactBubbleView.setBgRadius(iChatControlView.configRadius());
            }
            interactBubbleView.showInteractPopWindow(str2, str3, iChatRequestData.configFrameChange(), iChatRequestData.getOwnAreaHeight());
            return;
        }
        // Any key other than the three constants, such as a student's uid, gets the student role;
        // the checks are separate ifs, but the constants differ, so at most one of them matches.
        InteractBubbleView.BubbleRole bubbleRole = InteractBubbleView.BubbleRole.student;
        if (str.equals(BUBBLECLASSTEACHERKEY)) {
            bubbleRole = InteractBubbleView.BubbleRole.classteacher;
        }
        if (str.equals(BUBBLETEACHERKEY)) {
            bubbleRole = InteractBubbleView.BubbleRole.teacher;
        }
        if (str.equals(BUBBLEOWNKEY)) {
            bubbleRole = InteractBubbleView.BubbleRole.me;
        }
        InteractBubbleView interactBubbleView2 = new InteractBubbleView(this.mActivity);
        interactBubbleView2.setClassTeacherIconView(classTeacherIconView);
        interactBubbleView2.setDisplayChatTime(iChatRequestData.getDisplayChatTime());
        interactBubbleView2.attachOwn = iChatRequestData.configFrameChange();
        interactBubbleView2.frameChange = iChatRequestData.configFrameChange();
        interactBubbleView2.createBubble(viewGroup, str2, bubbleRole, str3);
        if (iChatControlView.configRadius() != 0) {
            interactBubbleView2.setBgRadius(iChatControlView.configRadius());
        }
        // Caching by container is what lets the next message for the same sender take the reuse
        // branch above.
        interactBubbleViewHashMap.put(viewGroup, interactBubbleView2);
    }

    @Override
    public void showHandsUp() {

    }

    @Override
    public void hideHotChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hotChatView.hidePopWindow();
    }


    @Override
    public void onSubmitSuccess(Xssubmitmessage xssubmitmessage, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{xssubmitmessage, str, str2}, this, changeQuickRedirect, false, 41389, new Class[]{Xssubmitmessage.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the base handling, the sent text is shown in the user's own bubble (key 7) in the
        // color passed in as str2.
        super.onSubmitSuccess(xssubmitmessage, str, str2);
        updateBubbleMessage(BUBBLEOWNKEY, str, str2);
    }


    @Override
    public void onSubmitFailure(String str, NetError netError) {
        if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 41390, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSubmitFailure(str, netError);
        // Only when isStatusError matches status 596 is the text still shown in the user's own
        // bubble, with an empty color argument.
        if (isStatusError(netError, 596)) {
            updateBubbleMessage(BUBBLEOWNKEY, str, "");
        }
    }


    @Override
    public void onShutUpOn(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 41391, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }


        super.onShutUpOn(jSONObject);
        // Runs after the base handling, so the mute takes effect before the bubbles, the send view
        // and the hot-phrase view are dismissed.
        hideAllPopWindow();
    }

    public void hideAllPopWindow() {
        Map.Entry<ViewGroup, InteractBubbleView> next;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.interactBubbleViewHashMap != null) {
            Iterator<Map.Entry<ViewGroup, InteractBubbleView>> it = this.interactBubbleViewHashMap.entrySet().iterator();
            while (it.hasNext()) {
                next = it.next();
                // Only bubbles that are showing are dismissed; the views stay cached for reuse
                // when messages arrive again.
                if (next.getValue().isShowing()) {

                    next.getValue().dismissView();
                }
            }
        }
        if (this.sendChatView != null && this.sendChatView.isShowing()) {
            this.sendChatView.dismiss();
        }
        if (this.hotChatView != null && this.hotChatView.isShowing()) {
            this.hotChatView.hidePopWindow();
        }
    }

    /**
     * Maps a sender key to the ViewGroup its bubble attaches to. Keys are the constants below or a
     * student's uid as text.
     */
    protected Map<String, ViewGroup> bubbleHm = new HashMap<String, ViewGroup>();

    /**
     * These literals must match the keys built in showMessage, which writes 2 and 3 as literals
     * rather than through these constants.
     */
    public final static String BUBBLECLASSTEACHERKEY = "3";
    public final static String BUBBLETEACHERKEY = "2";
    public final static String BUBBLEOWNKEY = "7";

    private HashMap<ViewGroup, InteractBubbleView> interactBubbleViewHashMap;

    private void showMessage(Pullmessage.ListItem listItem) {
        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 41393, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown when the control view is absent or reports that sending messages is
        // disabled.
        if (this.iChatControlView == null || this.iChatControlView.getDisablesendMsg()) {
            return;
        }
        // With the only-teacher option on, messages whose utype is 1 are dropped before a key is
        // built.
        if (this.iChatControlView.isOnlyShowTeacherChat() && listItem.utype == 1) {
            L.d(TAG, "updateBubbleMessage showMessage 只看主讲发言");
            return;
        }
        // Key derivation: utype 1 uses the uid, so utype 1 and uid 12345 gives 12345. Any other
        // utype gives 2 when the uid equals the teacher uid. Otherwise the key is the utype
        // itself, so utype 3 gives 3, which goes to showAssistantMsg instead of a bubble.
        String str = "";
        if (listItem.utype == 1) {
            str = str + listItem.uid;
        } else {
            str = listItem.uid == iChatRequestData.getTeacherUid() ? "2" : str + listItem.utype;
            if (TextUtils.equals(str, "3")) {
                showAssistantMsg(listItem);
                return;
            }
        }
        updateBubbleMessage(str, listItem.content, listItem.colorText);
    }

    @Override
    public void onReceiveChatMessage(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 41394, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chat handler sees the raw JSON first; its isNewChat state then picks how
        // getReceiveMsg parses the same payload.
        this.chatHandler.onReceiveChatMessage(jSONObject);
        Pullmessage.ListItem receiveMsg = ChatHandler.getReceiveMsg(jSONObject, this.chatHandler.isNewChat());
        L.d(TAG, "onReceiveChatMessage:" + receiveMsg.content);
        // Messages sent by the current user are not shown again as bubbles
        if (receiveMsg.uid != LiveManager.getInstance().getUserId() && !iChatControlView.isFullScreen()) {
            showMessage(receiveMsg);
        }
    }

    @Override
    public AssistantInfo getAssistantInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41395, new Class[0], AssistantInfo.class);
        if (proxy.isSupported) {
            return (AssistantInfo) proxy.result;
        }
        // Returns null when no request data is set; callers must handle that case.
        if (iChatRequestData != null) {
            return iChatRequestData.getAssistantInfo();

        }
        return null;
    }

    @Override
    public void addInteractEditButton(ViewGroup viewGroup, View view) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 41396, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A resource id of 0 means none is configured, so the superclass adds its default button.
        // Otherwise a custom button is built from that resource and stored in editButtonView,
        // which onUpdateStatus later enables or disables.
        if (iChatRequestData.configEditButtonRes() == 0) {

            super.addInteractEditButton(viewGroup, view);

            return;
        }
        this.editButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.editButton, iChatRequestData.configEditButtonRes());
        this.editButtonView.addInteractButton(viewGroup, view);
    }

    @Override
    public void addInteractHotWordButton(ViewGroup viewGroup, View view) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 41397, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the edit button: 0 falls back to the superclass button, and any other id
        // builds hotWordButtonView from that resource.
        if (iChatRequestData.configHotWordButtonRes() == 0) {
            super.addInteractHotWordButton(viewGroup, view);
            return;
        }
        this.hotWordButtonView = new InteractButtonView(this.mActivity, InteractButtonView.ButtonType.hotWordButton, iChatRequestData.configHotWordButtonRes());
        this.hotWordButtonView.addInteractButton(viewGroup, view);
    }

    @Override
    public int getOwnLabelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41398, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Falls back to 0 when no request data is set.
        if (iChatRequestData != null) {
            return iChatRequestData.getOwnerLabelId();
        }
        return 0;
    }
}
