package com.dradenor.yike.mvp.playback.plugin.zgk;

import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;

/**
 * Courseware interaction signals (36002) of the subjective question card (pid 17): optype 1 opens
 * it, optype 5 closes it. Other plugins' signals are left to their own consumers.
 */
public class PlaybackZgkParser extends LcsMessageParser {
    static final int ZGK_PID = 17;

    private final PlayBackZgkPlugin plugin;

    public PlaybackZgkParser(PlayBackZgkPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{36002};
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        JSONObject bundle = data.optJSONObject("webBudelData");
        if (bundle == null || bundle.optInt("pid") != ZGK_PID) {
            return;
        }
        int optype = data.optInt("optype");
        long interactId = bundle.optLong("interactid");
        if (optype == 1) {
            plugin.open(interactId, bundle.optString("url"));
        } else if (optype == 5) {
            plugin.close(interactId);
        }
    }
}
