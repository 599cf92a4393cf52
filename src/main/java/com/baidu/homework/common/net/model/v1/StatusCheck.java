/*
 * Describes the status-check request and the reply it is parsed into. Input sets InputBase's
 * response class, path and method 1 (POST in InputBase's scheme). It puts the eight page and
 * stream values into its own map, and getParams hands that map out as is. No product id is set.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's check of a live room page against the room's state and stream: isNormal 0 means the page is out of
 * step and must be recovered.
 */
public class StatusCheck implements Serializable {
    /**
     * Starts at 1, so a reply that leaves the field out reads as in step; only 0 asks for
     * recovery.
     */
    public int isNormal = 1;

    public static class Input extends InputBase {
        /**
         * Filled once in the constructor and returned as is by getParams, so whatever a caller
         * puts into it goes into the request; null arguments stay as null entries.
         */
        private final Map<String, Object> params = new HashMap<>();

        private Input(String courseId, String lessonId, String liveRoomId, String liveStage, String lessonStatus,
                      String streamRoomId, String streamUrl, String pullAddress) {
            this.__aClass = StatusCheck.class;
            this.__url = "/liveui/student/classroom/statuscheck";
            this.__method = 1;
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("liveStage", liveStage);
            params.put("lessonStatus", lessonStatus);
            params.put("streamRoomId", streamRoomId);
            params.put("streamUrl", streamUrl);
            params.put("pullAddress", pullAddress);
        }

        public static Input buildInput(String courseId, String lessonId, String liveRoomId, String liveStage,
                                       String lessonStatus, String streamRoomId, String streamUrl, String pullAddress) {
            return new Input(courseId, lessonId, liveRoomId, liveStage, lessonStatus, streamRoomId, streamUrl, pullAddress);
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }
    }
}
