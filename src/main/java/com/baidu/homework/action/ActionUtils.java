package com.baidu.homework.action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the video submit (media_chooseVideo) to its page; each carries the request's uniqueId.
 */
public class ActionUtils {

    /** The submitted video's cover image URL and video URL. */
    public static JSONObject buildSuccessResult(String imageUrl, String mp4Url) {
        JSONObject data = new JSONObject();
        try {
            data.put("imageUrl", imageUrl);
            data.put("videoUrl", mp4Url);
            data.put("uniqueId", MediaChooseVideoAction.Companion.getUniqueId());
        } catch (JSONException ignored) {
        }
        return FeCallbackResult.success(data);
    }

    /** No video was submitted, for the reason given. */
    public static JSONObject buildResult(String msg) {
        JSONObject result = FeCallbackResult.fail(msg);
        try {
            result.put("data", new JSONObject().put("uniqueId", MediaChooseVideoAction.Companion.getUniqueId()));
        } catch (JSONException ignored) {
        }
        return result;
    }
}
