/*
 * Builds a lesson's entry data from its room data through fromInitroom. It copies the matching
 * room's status and teacher, the group members, the labels, the teacher's stream id and the
 * student's score into nested holders. Those holders start non-null and empty. Null room data
 * gives an Init with only the two ids set.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Room entry data of a lesson: the room state, the student's group with its members, the teacher,
 * the labels and the student's score.
 */
public class Init implements Serializable {

    public int courseId;
    public int lessonId;
    public Room room = new Room();
    public Group group = new Group();
    public TeacherInfo teacherInfo = new TeacherInfo();
    public ArrayList<LabelItem> label = new ArrayList<>();
    public int score;

    /**
     * The entry data of a lesson from its room data: the lesson status and teacher of the current
     * room, the student's group members, the labels and the student's score.
     */
    public static Init fromInitroom(com.baidu.homework.livecommon.baseroom.model.TeachingInitroom initroom, int courseId, int lessonId) {
        Init init = new Init();
        init.courseId = courseId;
        init.lessonId = lessonId;
        // Null room data still yields a usable object: both ids are set, the room status is 0, and
        // the member and label lists are empty.
        if (initroom == null) {
            return init;
        }
        // A current room id of 0 matches the first non-null room item. Otherwise the first item
        // with that id wins; for example, with rooms 11 and 12 and curLiveRoomId 12, the second
        // item is used. If nothing matches, the room status and teacher fields keep their
        // defaults.
        long liveRoomId = initroom.courseInfo.curLiveRoomId;
        for (com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.RoomInfoItem item : initroom.roomInfo) {
            if (item != null && (item.liveRoomId == liveRoomId || liveRoomId == 0)) {
                init.room.status = item.lessonStatus;
                init.teacherInfo.uid = item.teacherUid;
                init.teacherInfo.name = item.teacherName;
                init.teacherInfo.avatar = item.teacherAvatar;
                break;
            }
        }
        com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.StudentInfo student = initroom.studentInfo;
        // Unlike initroom itself, studentInfo, its groupInfos and userList are not checked for
        // null here, so they must be present.
        for (com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.StudentInfo.GroupInfos.UserListItem user : student.groupInfos.userList) {
            Group.UserListItem member = new Group.UserListItem();
            member.uid = user.studentUid;
            member.nickName = user.studentName;
            member.avatar = user.studentAvatar;
            member.onlineStatus = user.onlineStatus;
            member.streamStatus = user.streamStatus;
            member.streamId = user.streamId;
            member.audioStatus = user.audioStatus;
            member.videoStatus = user.videoStatus;
            // The cast narrows the source label id to the int this model keeps.
            member.labelId = (int) user.labelId;
            member.score = user.courseScore;
            init.group.userList.add(member);
        }
        for (com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.AppConfig.LabelItem label : initroom.appConfig.label) {
            LabelItem item = new LabelItem();
            item.labelId = label.labelId;
            item.labelUrl = label.labelUrl;
            init.label.add(item);
        }
        // the stream the room plays (its type a play address): the teacher's
        init.teacherInfo.streamId = initroom.streamConf.streamId;
        init.score = student.courseScore;
        return init;
    }

    public static class Room implements Serializable {
        public int status;
    }

    public static class Group implements Serializable {
        public List<UserListItem> userList = new ArrayList<>();

        /**
         * One group member, copied field by field from the room data's user list.
         */
        public static class UserListItem implements Serializable {
            public long uid;
            public String avatar = "";
            public String nickName = "";
            public String streamId = "";
            public int onlineStatus;
            public int streamStatus;
            public int audioStatus;
            public int videoStatus;
            public int labelId;
            public int score;
        }
    }

    public static class TeacherInfo implements Serializable {
        public long uid;
        public String name = "";
        public String avatar = "";
        public String streamId = "";
    }

    public static class LabelItem implements Serializable {
        public int labelId;
        public String labelUrl = "";
    }
}
