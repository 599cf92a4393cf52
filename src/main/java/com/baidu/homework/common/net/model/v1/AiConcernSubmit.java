/*
 * Describes the attention-service submit request and the shape of the actions its content refers
 * to. Input's private constructor fixes the endpoint, sets __method to 1 and names this class as
 * __aClass, so buildInput is the only way to get a request. getParams then turns the four fields
 * into the request's parameter map.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The student's state sent to the attention (AI) service: a list of actions, each a type and its
 * value.
 */
public class AiConcernSubmit implements Serializable {

    /**
     * One action is an integer type with its string value, both kept exactly as given.
     */
    public static class Action implements Serializable {
        public int type;
        public String value;

        public Action(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String content;

        private Input(long courseId, long lessonId, long liveRoomId, String content) {
            this.__aClass = AiConcernSubmit.class;
            this.__url = "/courseapi/aiconcern/submit";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.content = content;
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, keyed by the field names. Content is put even when
            // it is null, since HashMap accepts null values.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("content", content);
            return params;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String content) {
            return new Input(courseId, lessonId, liveRoomId, content);
        }
    }
}
