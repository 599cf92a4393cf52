/*
 * Parses live message code 36001 and forwards its JSON body unchanged to the courseware page as a
 * "praise" event through the plugin. With no plugin, the message is dropped.
 */
package com.dradenor.yike.mvp.plugin.ppt.message;

import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;

/**
 * The teacher's praise (36001): shown on the courseware.
 */
public class PPTPraise extends LcsMessageParser {
    private final PPTPlugin pptPlugin;

    public PPTPraise(PPTPlugin pptPlugin) {
        this.pptPlugin = pptPlugin;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{36001};
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (pptPlugin != null) {
            pptPlugin.sendToFe("praise", data);
        }
    }
}
