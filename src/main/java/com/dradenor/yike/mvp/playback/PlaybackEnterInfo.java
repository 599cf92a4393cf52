/*
 * Built through InfoBuilder: the constructor takes the plain ids, setters chain the optional
 * fields, and build fills in any net id left unset.
 */
package com.dradenor.yike.mvp.playback;

/**
 * Which recorded lesson to open and from where. The net ids (the ids the server knows the lesson
 * by) are the plain ids unless set.
 */
public class PlaybackEnterInfo {
    public int lessonId;
    public int courseId;
    public int netLessonId;
    public int netCourseId;
    public long liveRoomId;
    public int courseWareType;
    /**
     * Starts empty, and setFrom turns null into empty as well.
     */
    public String from = "";

    public static class InfoBuilder {
        /**
         * The builder fills and returns this one instance, so a second build returns the same
         * object.
         */
        private final PlaybackEnterInfo info = new PlaybackEnterInfo();

        public InfoBuilder(int lessonId, int courseId) {
            info.lessonId = lessonId;
            info.courseId = courseId;
        }

        public InfoBuilder setNetCourseId(int netCourseId) {
            info.netCourseId = netCourseId;
            return this;
        }

        public InfoBuilder setNetLessonId(int netLessonId) {
            info.netLessonId = netLessonId;
            return this;
        }

        public InfoBuilder setLiveRoomId(long liveRoomId) {
            info.liveRoomId = liveRoomId;
            return this;
        }

        public InfoBuilder setCourseWareType(int courseWareType) {
            info.courseWareType = courseWareType;
            return this;
        }

        public InfoBuilder setFrom(String from) {
            info.from = from == null ? "" : from;
            return this;
        }

        public PlaybackEnterInfo build() {
            // Zero means unset. For example, new InfoBuilder(12, 34).build() gives netLessonId 12
            // and netCourseId 34. setNetCourseId(0) has the same effect as not calling it.
            if (info.netCourseId == 0) {
                info.netCourseId = info.courseId;
            }
            if (info.netLessonId == 0) {
                info.netLessonId = info.lessonId;
            }
            return info;
        }
    }
}
