package com.dradenor.yike.mvp.mix.service.half.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.chat2.MixChat2ComponentServiceImpl;

/**
 * The chat button of a half-screen mixed room (a layout with a group title 3 area): a tap shows or
 * hides the room's chat list.
 */
public class MixChatHalfBtnComponentServiceImpl extends AbsComponentService {

    protected final ViewGroup container;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;

    public MixChatHalfBtnComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        TextView button = new TextView(container.getContext());
        button.setText("聊天");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixChat2ComponentServiceImpl chat = getControllerProvider().getService(MixChat2ComponentServiceImpl.class);
                if (chat != null) {
                    chat.switchChatVisibility();
                }
            }
        });
        container.addView(button);
    }
}
