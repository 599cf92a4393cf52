package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

/**
 * Parses a signal's data (JSON) once: the data object, its "p" object (old protocol parameters,
 * an object or a JSON string) and the plugin id.
 */
public class SignalParser {
    private final String raw;
    private JSONObject data;

    private SignalParser(String raw) {
        this.raw = raw;
    }

    public static SignalParser get(LcsModel model) {
        return new SignalParser(model == null ? null : model.getSignalData());
    }

    public static SignalParser get(MediaMessage message) {
        return new SignalParser(message == null ? null : message.msg);
    }

    /** The data object; empty when the data is missing or not JSON. */
    public JSONObject get_data_() {
        if (data == null) {
            data = SignalUtil.json(raw);
        }
        return data;
    }

    public JSONObject get_P_Data() {
        Object p = get_data_().opt("p");
        if (p instanceof JSONObject) {
            return (JSONObject) p;
        }
        return SignalUtil.json(p instanceof String ? (String) p : null);
    }

    public int get_Pid() {
        return SignalUtil.bundle(get_data_()).optInt("pid", 0);
    }
}
