package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.lcs.LcsModel;

import org.json.JSONObject;

/**
 * Reads the fields of a signal's data (JSON): the operation (optype), the action (a), and of the
 * courseware bundle (webBudelData) the plugin id (pid) and the interaction id (interactid).
 */
public class SignalUtil {

    static JSONObject json(String data) {
        if (data == null || data.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static JSONObject bundle(JSONObject json) {
        JSONObject bundle = json.optJSONObject("webBudelData");
        return bundle == null ? json : bundle;
    }

    public static int parseOptype(String data) {
        return json(data).optInt("optype", -1);
    }

    public static String parseA(String data) {
        return json(data).optString("a", "");
    }

    public static int parsePid(String data) {
        return bundle(json(data)).optInt("pid", 0);
    }

    /**
     * The interaction a signal belongs to; 0 when it names none.
     */
    public static long getInteractId(LcsModel model) {
        if (model == null) {
            return 0;
        }
        JSONObject bundle = bundle(json(model.getSignalData()));
        long id = bundle.optLong("interactid", 0);
        return id != 0 ? id : bundle.optLong("interactId", 0);
    }

    /** Signals of the ordered channel as media messages (msgId becomes the packageId). */
    public static java.util.List<com.dradenor.yike.mvp.video.message.MediaMessage> transferLcsMessage2MediaMessage(java.util.List<?> models) {
        java.util.List<com.dradenor.yike.mvp.video.message.MediaMessage> result = new java.util.ArrayList<>();
        if (models == null) {
            return result;
        }
        for (Object o : models) {
            if (o instanceof LcsModel) {
                LcsModel model = (LcsModel) o;
                com.dradenor.yike.mvp.video.message.MediaMessage message = new com.dradenor.yike.mvp.video.message.MediaMessage();
                message.sig_no = model.getSigNo();
                message.msg = model.getSignalData();
                message.packageId = model.msgId;
                message.version = model.version;
                result.add(message);
            }
        }
        return result;
    }
}
