/*
 * Holds the answer of the playback videoseek request and builds that request: Input names this
 * class as the answer type, gives the path and sends the lesson and course ids as parameters.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's clock and the lesson's start (seconds), to keep a live-like recorded lesson on
 * live time.
 */
public class Videoseek implements Serializable {
    public long nowTime;
    public long lessonStartTime;

    public static class Input extends InputBase {
        public int lessonId;
        public int courseId;

        /**
         * Private, so buildInput is the only way to get an Input; the answer class, path and
         * method code set here are carried by InputBase.
         */
        private Input(int lessonId, int courseId) {
            this.__aClass = Videoseek.class;
            this.__url = "/courseapi/playback/videoseek";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }

        @Override
        public Map<String, Object> getParams() {
            // Both ids are sent as numbers under their field names, with zero ids sent as they
            // are.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            return params;
        }

        public static Input buildInput(int lessonId, int courseId) {
            return new Input(lessonId, courseId);
        }
    }
}
