/*
 * Response model of the course cache-list request: the lessons of a course that can be cached. The
 * nested Input names the path, the class to parse into and the courseId parameter for the HTTP
 * client.
 */
package com.dradenor.yike.mvp.offline.repository;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lessons of a course that can be cached for offline play.
 */
public class Coursecachelist implements Serializable {
    public List<LessonListItem> lessonList = new ArrayList<>();

    public static class LessonListItem implements Serializable {
        public long lessonId;
        public String lessonName = "";
    }

    public static class Input extends InputBase {
        public String courseId;

        private Input(String courseId) {
            // Tells the client which class to parse the response into.
            this.__aClass = Coursecachelist.class;
            this.__url = "/courseapi/course/cachelist";
            this.__method = 1;
            this.courseId = courseId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // The id is sent as a string, as the caller passes it.
            params.put("courseId", courseId);
            return params;
        }

        /**
         * The only way to build an Input, since the constructor is private.
         */
        public static Input buildInput(String courseId) {
            return new Input(courseId);
        }
    }
}
