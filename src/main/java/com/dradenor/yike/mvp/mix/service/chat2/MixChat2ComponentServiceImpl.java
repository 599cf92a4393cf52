package com.dradenor.yike.mvp.mix.service.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

    protected final ViewGroup container;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;
    protected final HxChatListManager chatListManager;

    public MixChat2ComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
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

    /** Shows the chat list when it is hidden, else hides it (the room's chat buttons). */
    public void switchChatVisibility() {
        View chatArea = chatListManager.getChatAreaView();
        chatArea.setVisibility(chatArea.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
