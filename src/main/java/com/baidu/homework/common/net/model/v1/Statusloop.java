/*
 * Models the lesson status poll. Input carries lessonId and groupId, is sent by GET (method 0)
 * under an empty product id, and offers the values both as a parameter map and inside a full query
 * URL. The reply fills status and one UserListItem per user.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status poll of a lesson: the lesson status and its group's users' online and stream state.
 */
public class Statusloop implements Serializable {

    public int status;
    /**
     * Starts empty, so a reply that leaves userList out still gives a list to iterate rather than
     * null.
     */
    public List<UserListItem> userList = new ArrayList<>();

    public static class UserListItem implements Serializable {
        public long uid;
        public int onlineStatus;
        public int streamStatus;
    }

    public static class Input extends InputBase {
        public String lessonId;
        public String groupId;

        private Input(String lessonId, String groupId) {
            this.__aClass = Statusloop.class;
            this.__url = "/liveui/student/classroom/statusloop";
            this.__pid = "";
            this.__method = 0;
            this.lessonId = lessonId;
            this.groupId = groupId;
        }

        public static Input buildInput(String lessonId, String groupId) {
            return new Input(lessonId, groupId);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map on each call, so changing it never touches the fields.
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", lessonId);
            map.put("groupId", groupId);
            return map;
        }

        @Override
        public String toString() {
            // Each id goes through UrlUtils.encode. The query starts with "?&", so the first pair
            // follows an empty one; lessonId "12" and groupId "3" give
            // <host>/liveui/student/classroom/statusloop?&lessonId=12&groupId=3.
            return HostConfig.getHost(__pid) + __url + "?&lessonId=" + UrlUtils.encode(lessonId) + "&groupId=" + UrlUtils.encode(groupId);
        }
    }
}
