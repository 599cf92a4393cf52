/*
 * Builds the room's chat list and feeds it from long-connection messages. The constructor creates
 * the list manager with a fixed render configuration, adds its view to the container, and
 * registers a parser for signal 33001. For each message, the parser builds a ChatMsgInfo whose
 * name and label come from the user status manager and passes it to the list. onDestroy
 * unregisters that parser. The static switch button looks up the instance through the core type at
 * tap time.
 */
package com.dradenor.yike.mvp.mix.service.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.BaseUserItem;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler;
import com.syronix.airclass.live.plugin.lcs.parser.BaseLcsParser;

import org.json.JSONObject;

/**
 * Group chat of the mixed room: the chat message list (HxChatListManager) in the chat 2 area. The
 * room's chat messages (signal 33001, sender utype 1 student, 2 teacher, 3 assistant) go to the list
 * with the sender's name from the roster.
 */
public class MixChat2ComponentServiceImpl extends AbsComponentServiceV2 {

    /**
     * Owns the chat area view; switchChatVisibility toggles that same view.
     */
    protected final HxChatListManager chatListManager;
    private final BaseLcsParser chatParser;

    public MixChat2ComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        // The configuration turns off the shut-up view, uses the hx_chat_list_view layout with a
        // plain ChatMessageAdapter, and leaves the list view as built.
        chatListManager = new HxChatListManager(container.getContext(), new HxChatListManager.ChatMessageDiffConfigure() {
            @Override
            public boolean configIsSupportShutUpView() {
                return false;
            }

            @Override
            public int configMessageRenderLayoutId() {
                return R.layout.hx_chat_list_view;
            }

            @Override
            public ChatMessageAdapter configMessageAdapter(Context context) {
                return new ChatMessageAdapter(context);
            }

            @Override
            public void configChatListView(ListView listView) {
            }
        });
        container.addView(chatListManager.getChatAreaView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept in a field so onDestroy unregisters the same parser instance that was registered.
        chatParser = new BaseLcsParser() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{33001};
            }

            @Override
            public void consumeMessage(int code, JSONObject data) {
                Pullmessage.ListItem message = ChatHandler.getReceiveMsg(data, false);
                BaseUserItem sender = userStatusManager.getUserInfoById(message.uid);
                ChatMsgInfo info = new ChatMsgInfo();
                info.uid = message.uid;
                info.name = sender.nickName;
                info.content = message.content;
                // Maps the sender's utype to the list's attribute type: teacher 2 becomes 1,
                // assistant 3 becomes 2, and student 1 or any other value becomes 0. For example,
                // utype 3 gives attrType 2.
                info.attrType = message.utype == 2 ? 1 : message.utype == 3 ? 2 : 0;
                // Marks the message as the user's own when its uid equals the logged-in uid.
                info.isSelf = message.uid == LiveManager.getInstance().getUid();
                info.labelId = sender.labelId;
                info.labelUrl = userStatusManager.getLabelUrl(sender.labelId);
                chatListManager.showChatMsg(info);
            }
        };
        // From here on the parser receives signal 33001 until onDestroy unregisters it.
        registerReceiver(chatParser);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        unRegisterReceiver(chatParser);
    }

    /** Adds a chat button to the area: a tap shows or hides the room's chat list. */
    public static void addSwitchButton(ViewGroup area, final CoreType provider) {
        TextView button = new TextView(area.getContext());
        button.setText("聊天");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on each tap rather than captured. When the core type returns no
                // instance, the tap does nothing.
                MixChat2ComponentServiceImpl chat = provider.getService(MixChat2ComponentServiceImpl.class);
                if (chat != null) {
                    chat.switchChatVisibility();
                }
            }
        });
        area.addView(button);
    }

    /** Shows the chat list when it is hidden, else hides it (the room's chat buttons). */
    public void switchChatVisibility() {
        View chatArea = chatListManager.getChatAreaView();
        // Flips between VISIBLE and GONE; INVISIBLE counts as not visible, so it becomes VISIBLE.
        chatArea.setVisibility(chatArea.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
