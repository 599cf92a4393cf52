/*
 * Adds a "聊天" text button to the button container. A tap toggles the separate chat container
 * between VISIBLE and GONE, acting on the container directly without going through any chat
 * service.
 */
package com.dradenor.yike.mvp.mix.service.chat2.func;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The chat 2 button of the mixed room: a tap shows or hides the chat 2 area.
 */
public class MixChat2BtnComponentServiceImpl extends AbsComponentService {

    /**
     * May be null; the tap handler checks for that and then does nothing.
     */
    protected final ViewGroup chatContainer;

    public MixChat2BtnComponentServiceImpl(CoreType coreType, ViewGroup btnContainer, ViewGroup chatContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.chatContainer = chatContainer;
        TextView button = new TextView(btnContainer.getContext());
        button.setText("聊天");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MixChat2BtnComponentServiceImpl.this.chatContainer != null) {
                    // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE on a tap.
                    MixChat2BtnComponentServiceImpl.this.chatContainer.setVisibility(
                            MixChat2BtnComponentServiceImpl.this.chatContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        btnContainer.addView(button);
    }
}
