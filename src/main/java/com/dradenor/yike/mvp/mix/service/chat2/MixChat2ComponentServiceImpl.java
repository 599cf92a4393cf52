package com.dradenor.yike.mvp.mix.service.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;

/**
 * Group chat of the mixed room: the chat message list (HxChatListManager) in the chat 2 area.
 */
public class MixChat2ComponentServiceImpl extends AbsComponentService {

    protected final HxChatListManager chatListManager;

    public MixChat2ComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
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
    }

    /** Adds a chat button to the area: a tap shows or hides the room's chat list. */
    public static void addSwitchButton(ViewGroup area, final CoreType provider) {
        TextView button = new TextView(area.getContext());
        button.setText("聊天");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        chatArea.setVisibility(chatArea.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
