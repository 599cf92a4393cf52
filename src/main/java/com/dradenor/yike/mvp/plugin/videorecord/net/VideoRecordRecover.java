/*
 * Response model for the recover request. Its nested Input asks
 * /liveui/interact/videorecordrecover for one lesson and live room. The fields keep their
 * defaults, status 0 and not submitted, for anything the server's answer leaves out.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The state of the lesson's video-record interaction: whether it runs (interactStatus 1) and
 * whether this student has already submitted.
 */
public class VideoRecordRecover implements Serializable {
    public int interactStatus = 0;
    public boolean isSubmit = false;

    public static class Input extends InputBase {
        public long lessonId;
        public long liveRoomId;

        private Input(long lessonId, long liveRoomId) {
            // The answer is parsed into the outer VideoRecordRecover.
            this.__aClass = VideoRecordRecover.class;
            this.__url = "/liveui/interact/videorecordrecover";
            this.__method = 0;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        /**
         * The only way to get an Input, since the constructor is private.
         */
        public static Input buildInput(long lessonId, long liveRoomId) {
            return new Input(lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }

        @Override
        public String toString() {
            // Renders the request as a URL from the base URL, the path and both ids; lessonId 5
            // and liveRoomId 9 give
            // "<base>/liveui/interact/videorecordrecover?&lessonId=5&liveRoomId=9".
            return BuildChannel.getBaseUrl() + __url + "?&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId;
        }
    }
}
