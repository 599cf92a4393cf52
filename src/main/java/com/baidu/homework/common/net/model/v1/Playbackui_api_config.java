/*
 * Models the playback page's config reply, which holds only the student's course score, and its
 * request. Input keeps the lesson, course and room ids, and getParams sends them as a three-entry
 * map.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The playback page's settings from the server: the student's score in the course.
 */
public class Playbackui_api_config implements Serializable {

    /**
     * Starts non-null, so courseScore reads 0 when the reply has no studentInfo.
     */
    public StudentInfo studentInfo = new StudentInfo();

    public static class StudentInfo implements Serializable {
        public int courseScore;
    }

    public static class Input extends InputBase {
        public int lessonId;
        public int courseId;
        public long liveRoomId;

        /**
         * lessonId and courseId are ints while liveRoomId is a long. The parameter map therefore
         * holds them boxed as Integer and Long.
         */
        private Input(int lessonId, int courseId, long liveRoomId) {
            this.__aClass = Playbackui_api_config.class;
            this.__url = "/courseapi/playbackui/apiconfig";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.liveRoomId = liveRoomId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }

        public static Input buildInput(int lessonId, int courseId, long liveRoomId) {
            return new Input(lessonId, courseId, liveRoomId);
        }
    }
}
