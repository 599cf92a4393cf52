/*
 * Models the treasure-box request and its reward. Input carries the lesson, the course and
 * openFlag as strings, is sent with method 1 under an empty product id, and builds a fresh
 * parameter map on each call. The reply fills score and fish.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A treasure box of a lesson: opening it (openFlag "1") answers the score and fish it gives; "0" tells
 * the server it was closed unopened.
 */
public class TreasureBox implements Serializable {

    /**
     * Both stay 0 when the reply leaves them out.
     */
    public long score;
    public long fish;

    public static class Input extends InputBase {
        public String lessonId;
        public String courseId;
        public String openFlag;

        private Input(String lessonId, String courseId, String openFlag) {
            this.__aClass = TreasureBox.class;
            this.__url = "/liveui/student/classroom/treasurebox";
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.openFlag = openFlag;
        }

        public static Input buildInput(String lessonId, String courseId, String openFlag) {
            return new Input(lessonId, courseId, openFlag);
        }

        @Override
        public Map<String, Object> getParams() {
            // All three values go in as strings; openFlag is sent exactly as given, so callers
            // pass "1" or "0" rather than a boolean.
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("openFlag", openFlag);
            return map;
        }
    }
}
