package com.baidu.homework.livecommon.baseroom.data.bundle;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The room data of a lesson in the parts a room view shows: the lesson, the student's course
 * score and the class (live room) it is in, read from the room's init data.
 */
public class RoomDataBundle {
    public final LessonInfo lessonInfo = new LessonInfo();
    public final CourseInfo courseInfo = new CourseInfo();
    public final LiveRoomInfo liveRoomInfo = new LiveRoomInfo();

    public static class LessonInfo {
        public String lessonName = "";
        public long lessonStartTime;
        public String videoTotalLength = "";
    }

    public static class CourseInfo {
        public int courseScore;
    }

    public static class LiveRoomInfo {
        public long liveRoomId;
    }

    public static RoomDataBundle get(long courseId, long lessonId) {
        RoomDataBundle bundle = new RoomDataBundle();
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (initroom != null) {
            bundle.lessonInfo.lessonName = initroom.courseInfo.lessonName;
            bundle.lessonInfo.lessonStartTime = initroom.courseInfo.lessonStartTime;
            bundle.lessonInfo.videoTotalLength = initroom.courseInfo.videoTotalLength;
            bundle.courseInfo.courseScore = initroom.studentInfo.courseScore;
            bundle.liveRoomInfo.liveRoomId = initroom.courseInfo.curLiveRoomId;
        }
        return bundle;
    }
}
