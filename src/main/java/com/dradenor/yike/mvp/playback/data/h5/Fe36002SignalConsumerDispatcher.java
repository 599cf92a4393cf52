package com.dradenor.yike.mvp.playback.data.h5;

import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;

/**
 * Courseware interaction signals (36002) of a recorded lesson go to the room's H5 message
 * handling, which opens and closes the interaction pages.
 */
public class Fe36002SignalConsumerDispatcher extends LcsMessageParser {

    @Override
    public int[] getRegisterCode() {
        return new int[]{36002};
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (getMessageModel() != null) {
            H5MessageManager.getInstance().insertLcsModel(getMessageModel());
        }
    }
}
