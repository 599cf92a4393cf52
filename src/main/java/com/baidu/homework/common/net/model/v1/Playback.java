/*
 * Models the playback preloading reply and its request. Input carries the lesson, course and room
 * ids as strings, together with the versions and checksums of the courseware already on the
 * device. getParams sends all eleven under the same names. The reply gives the lesson's file id,
 * name and video, its room facts, and the lecture zips, each an address with an md5.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What playback needs to open a recorded lesson: its video, the downloaded lesson file (fileId)
 * with its courseware, and the app versions of the update check.
 */
public class Playback implements Serializable {

    /**
     * The strings default to empty and lectureZips to an empty list, so a reply that leaves them
     * out still reads without null checks.
     */
    public String fileId = "";
    public String lessonName = "";
    public String lessonVideo = "";
    public long liveRoomId;
    public long roomType;
    public int videoLength;
    public int exerciseDone;
    /** The room data of a foreign-teacher lesson (its roomType is 6); absent for the others. */
    public ForeignData foreignData;
    public List<LectureZip> lectureZips = new ArrayList<LectureZip>();

    public static class LectureZip implements Serializable {
        public String url = "";
        public String md5 = "";
    }

    public static class Input extends InputBase {
        public String lessonId;
        public String courseId;
        public String appVersion;
        public String appMd5;
        public String h5Md5;
        public String playbackMd5;
        public String mediaMd5;
        public String lectureZipMd5;
        public String cocosAppVersion;
        public String cocosAppMd5;
        public String liveRoomId;

        /**
         * Takes eleven strings in a fixed order, and buildInput passes them through in that same
         * order. The compiler will not catch two checksum arguments given in swapped positions.
         */
        private Input(String lessonId, String courseId, String appVersion, String appMd5, String h5Md5, String playbackMd5,
                      String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            this.__aClass = Playback.class;
            this.__url = "/courseapi/playback/preloading";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.appVersion = appVersion;
            this.appMd5 = appMd5;
            this.h5Md5 = h5Md5;
            this.playbackMd5 = playbackMd5;
            this.mediaMd5 = mediaMd5;
            this.lectureZipMd5 = lectureZipMd5;
            this.cocosAppVersion = cocosAppVersion;
            this.cocosAppMd5 = cocosAppMd5;
            this.liveRoomId = liveRoomId;
        }

        @Override
        public Map<String, Object> getParams() {
            // Null arguments stay as null values in the map, which HashMap allows. Empty strings,
            // which are FileInfo's defaults, are sent as empty.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("appVersion", appVersion);
            params.put("appMd5", appMd5);
            params.put("h5Md5", h5Md5);
            params.put("playbackMd5", playbackMd5);
            params.put("mediaMd5", mediaMd5);
            params.put("lectureZipMd5", lectureZipMd5);
            params.put("cocosAppVersion", cocosAppVersion);
            params.put("cocosAppMd5", cocosAppMd5);
            params.put("liveRoomId", liveRoomId);
            return params;
        }

        public static Input buildInput(String lessonId, String courseId, String appVersion, String appMd5, String h5Md5, String playbackMd5,
                                       String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            return new Input(lessonId, courseId, appVersion, appMd5, h5Md5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId);
        }

    }
}
