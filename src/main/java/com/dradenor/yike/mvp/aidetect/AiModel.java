/*
 * Builds a JSON array string from detected actions and posts a content string, with the course,
 * lesson and live room ids, to the attention service. The two static methods share no state, and
 * the request's response is ignored.
 */
package com.dradenor.yike.mvp.aidetect;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the student's state (actions) to the attention service.
 */
public class AiModel {

    /**
     * The actions as JSON: [{"type":..,"value":..}, ...].
     */
    public static String generateSubmitContent(AiConcernSubmit.Action[] actions) {
        JSONArray list = new JSONArray();
        // A JSONException stops the loop, so the string then holds only the actions put before it;
        // an empty actions array gives "[]".
        try {
            for (AiConcernSubmit.Action action : actions) {
                list.put(new JSONObject().put("type", action.type).put("value", action.value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    public static void submitUserStatus(long courseId, long lessonId, long liveRoomId, String content) {
        // The response callback is empty, so the caller learns nothing of the outcome of the
        // submit.
        HttpClient.request(null, AiConcernSubmit.Input.buildInput(courseId, lessonId, liveRoomId, content),
                new HttpClient.NetCallback<AiConcernSubmit>() {
                    @Override
                    public void onResponse(AiConcernSubmit response) {
                    }
                }, null);
    }
}
