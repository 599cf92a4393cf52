/*
 * Builds a session's JSON parameters from its RequestConfig. common fills the fields all variants
 * share, plus any extra params of the request config, and each public method adds its own fields
 * on top. Evaluation V2 sends reference text and key points as JSON arrays, where V1 passes them
 * as given. Recognition V2 is the V1 recognition set plus debug. A put that throws is logged and
 * skipped, so a bad value leaves its key out rather than failing the whole build.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.zyb.ZYBRequestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The request parameters sent ahead of the audio (WebSocket text frame or HTTP "param" header).
 */
public class UploadUtil {

    public static JSONObject getEvalParamV1(RequestConfig config) {
        JSONObject param = common(config);
        put(param, "refText", config.getRefText());
        put(param, "keyPoint", config.getKeyPoint());
        put(param, "scoreType", config.getScoreType());
        // Booleans go out as 1 or 0; for example, realTimeMode true gives "realTimeMode":1.
        put(param, "realTimeMode", config.realTimeMode ? 1 : 0);
        put(param, "realScore", config.zybRequestConfig.getRealScore());
        put(param, "ageDetect", config.zybRequestConfig.isAgeDetect() ? 1 : 0);
        return param;
    }

    public static JSONObject getEvalParamV2(RequestConfig config) {
        JSONObject param = common(config);
        put(param, "refText", array(config.refTextV2));
        put(param, "keyPoint", array(config.mKeyPointV2));
        put(param, "scoreType", config.getScoreType());
        put(param, "resultGranularity", config.mRresultGranularityV2);
        put(param, "debug", config.zybRequestConfig.debugV2);
        // With no map set, the additionalFlags key is left out entirely.
        if (config.mAdditionalFlagsMapV2 != null) {
            put(param, "additionalFlags", new JSONObject(config.mAdditionalFlagsMapV2));
        }
        return param;
    }

    public static JSONObject getRecogParamV1(RequestConfig config) {
        JSONObject param = common(config);
        put(param, "realTimeMode", config.realTimeMode ? 1 : 0);
        return param;
    }

    public static JSONObject getRecogParamV2(RequestConfig config) {
        JSONObject param = getRecogParamV1(config);
        put(param, "debug", config.zybRequestConfig.debugV2);
        return param;
    }

    private static JSONObject common(RequestConfig config) {
        ZYBRequestConfig zyb = config.zybRequestConfig;
        JSONObject param = new JSONObject();
        put(param, "uid", zyb.getUid());
        put(param, "cuid", zyb.getCuid());
        put(param, "ak", zyb.getAkString());
        put(param, "from", config.getFrom());
        put(param, "audioFormat", config.getAudioFormat());
        put(param, "sampleRate", config.recordConfig.sampleRate);
        put(param, "isChinese", config.isChinese ? 1 : 0);
        put(param, "engineUUID", config.engineUUID);
        put(param, "sessionUUID", config.sessionUUID);
        Map<String, Object> extra = zyb.getExtraParams();
        if (extra != null) {
            // Extras are put after the common fields, so an extra named "uid" replaces the uid;
            // fields the public methods add afterwards replace extras in turn.
            for (Map.Entry<String, Object> e : extra.entrySet()) {
                put(param, e.getKey(), e.getValue());
            }
        }
        return param;
    }

    /**
     * A null array gives an empty JSON array, so V2 sends refText and keyPoint as [] rather than
     * omitting them.
     */
    private static JSONArray array(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String v : values) {
                array.put(v);
            }
        }
        return array;
    }

    /**
     * org.json removes the key for a null value and throws for a non-finite number; in that case
     * the key is simply missing.
     */
    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
