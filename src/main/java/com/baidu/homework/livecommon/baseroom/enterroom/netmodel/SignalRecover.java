/*
 * Models a live room's signal-recover answer and the request that fetches it. Input.buildInput
 * sets the path and the answer class, getParams sends the three ids as parameters, and toString
 * gives the full request address as text. Signalrestore.Input reuses the same constructor with its
 * own path and class.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signals of a live room to recover on entry: the newest signal id and the signals still in force.
 */
public class SignalRecover implements Serializable {

    public long max_signal_id;
    /**
     * Starts as an empty list, not null.
     */
    public List<MsgItem> msg_list = new ArrayList<>();

    public static class MsgItem implements Serializable {
        public long signal_id;
        public int sig_no;
        public String data = "";
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        /** The request of the room's entry data of the class at the path (also Signalrestore's). */
        protected Input(Class<?> aClass, String url, long courseId, long lessonId, long liveRoomId) {
            // The answer is parsed into the class given here, and the path is appended to the
            // host; subclasses pass their own class and path.
            this.__aClass = aClass;
            this.__url = url;
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(SignalRecover.class, "/liveui/student/classroom/signalrecover", courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            // The same three ids appear in toString's query text, so a change here should be made
            // there too.
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            return map;
        }

        @Override
        public String toString() {
            // Example: ids 5, 7 and 9 give the host, then the path, then
            // "?&courseId=5&lessonId=7&liveRoomId=9".
            return HostConfig.getHost(__pid) + __url + "?&courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId;
        }
    }
}
