package com.baidu.homework.livecommon.baseroom;

/**
 * A room screen that tells which course and lesson it shows.
 */
public interface CoreType {
    PortData getPortData();

    class PortData {
        public final long courseId;
        public final long lessonId;

        public PortData(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
        }
    }
}
