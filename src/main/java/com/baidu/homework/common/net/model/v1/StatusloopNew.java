/*
 * Models the newer status poll, which also reports audio and video state per user. Input holds six
 * values, numeric ids as longs plus roomMode and policy. It is sent by GET under an empty product
 * id and gives the values as a parameter map and again in toString's full URL. The reply fills
 * status and userList.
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
 * Status poll of a SaaS lesson: the lesson status and its users' online, stream, audio and video
 * state.
 */
public class StatusloopNew implements Serializable {

    public int status;
    /**
     * Starts empty, so a reply without userList still gives a list to iterate rather than null.
     */
    public List<UserListItem> userList = new ArrayList<>();

    public static class UserListItem implements Serializable {
        public long uid;
        public int onlineStatus;
        public int streamStatus;
        public int audioStatus;
        public int videoStatus;
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long groupId;
        public long liveRoomId;
        public int roomMode;
        public String policy;

        private Input(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            this.__aClass = StatusloopNew.class;
            this.__url = "/liveui/student/classroom/statusloopnew";
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
        }

        public static Input buildInput(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            return new Input(courseId, lessonId, groupId, liveRoomId, roomMode, policy);
        }

        @Override
        public Map<String, Object> getParams() {
            // The long and int fields are boxed into the map as numbers, not strings; policy is
            // the only object value and may be null.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("groupId", groupId);
            map.put("liveRoomId", liveRoomId);
            map.put("roomMode", roomMode);
            map.put("policy", policy);
            return map;
        }

        @Override
        public String toString() {
            // Only policy goes through UrlUtils.encode; the numbers are joined in as decimal text,
            // so lessonId 7 gives "lessonId=7". The query starts with "?&" and carries the same
            // six pairs getParams gives.
            return HostConfig.getHost(__pid) + __url + "?&courseId=" + courseId + "&lessonId=" + lessonId + "&groupId=" + groupId
                    + "&liveRoomId=" + liveRoomId + "&roomMode=" + roomMode + "&policy=" + UrlUtils.encode(policy);
        }
    }
}
