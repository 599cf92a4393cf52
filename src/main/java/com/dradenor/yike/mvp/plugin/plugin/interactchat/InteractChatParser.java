/*
 * Routes three registered signal codes to the chat delegate, one delegate method per code.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate;
import com.syronix.airclass.live.plugin.lcs.parser.BaseLcsParser;

import org.json.JSONObject;

/**
 * The room's chat signals: 33001 a chat message, 33002 the class muted, 33003 unmuted.
 */
public class InteractChatParser extends BaseLcsParser {
    private static final int CHAT_MESSAGE = 33001;
    private static final int SHUT_UP_ON = 33002;
    private static final int SHUT_UP_OFF = 33003;

    private final ChatPluginDelegate delegate;

    public InteractChatParser(ChatPluginDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{CHAT_MESSAGE, SHUT_UP_ON, SHUT_UP_OFF};
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        // Signals without a data object are dropped before dispatch, so the delegate never gets
        // null from here.
        if (data == null) {
            return;
        }
        // Any other code falls through every branch and is ignored.
        if (code == CHAT_MESSAGE) {
            delegate.onReceiveChatMessage(data);
        } else if (code == SHUT_UP_ON) {
            delegate.onShutUpOn(data);
        } else if (code == SHUT_UP_OFF) {
            delegate.onShutUpOff(data);
        }
    }
}
