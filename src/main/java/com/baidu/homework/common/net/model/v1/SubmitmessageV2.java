/*
 * Builds the chat-message request. Input puts all fifteen arguments into one map at construction:
 * ids, text, font colour, message type, picture and video URLs, extra data, policy, mentioned
 * users, reply id, extra and the retry flag. It sends them with method 1. toString takes its host
 * from BuildChannel.getBaseUrl() rather than the product-id host InputBase uses, and ends at the
 * bare "?". The reply's status field holds the server's answer.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A chat message the student sends in the room; the server's answer is its status (0 accepted).
 */
public class SubmitmessageV2 implements Serializable {
    /**
     * Stays 0 when the reply has no status, which reads the same as accepted.
     */
    public int status;

    public static class Input extends InputBase {
        /**
         * Built in the constructor and handed out as is by getParams, so a caller can still change
         * the request after building it; null strings stay as null entries.
         */
        private final Map<String, Object> params = new HashMap<>();

        private Input(long courseId, long lessonId, long liveRoomId, String option, String content, String fontColor, int msgType,
                      String picUrl, String videoUrl, String stuExtData, String policy, String atUsers, int replyId, String extra, int isRetry) {
            this.__aClass = SubmitmessageV2.class;
            this.__url = "/liveui/student/classroom/submitmessagev2";
            this.__method = 1;
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("option", option);
            params.put("content", content);
            params.put("fontColor", fontColor);
            params.put("msgType", msgType);
            params.put("picUrl", picUrl);
            params.put("videoUrl", videoUrl);
            params.put("stuExtData", stuExtData);
            params.put("policy", policy);
            params.put("atUsers", atUsers);
            params.put("replyId", replyId);
            params.put("extra", extra);
            params.put("isRetry", isRetry);
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String option, String content, String fontColor, int msgType,
                                       String picUrl, String videoUrl, String stuExtData, String policy, String atUsers, int replyId, String extra, int isRetry) {
            return new Input(courseId, lessonId, liveRoomId, option, content, fontColor, msgType, picUrl, videoUrl, stuExtData, policy, atUsers, replyId, extra, isRetry);
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            // No parameters appear in this URL; they reach the request only through getParams.
            return BuildChannel.getBaseUrl() + __url + "?";
        }
    }
}
