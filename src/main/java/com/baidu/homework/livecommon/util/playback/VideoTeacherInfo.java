package com.baidu.homework.livecommon.util.playback;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of a cached lesson: main teachers and assistants, each with name and avatar.
 */
public class VideoTeacherInfo {
    public List<TeacherListItem> mainTeacherList = new ArrayList<>();
    public List<TeacherListItem> assistTeacherList = new ArrayList<>();

    public static class TeacherListItem {
        public String teacherName = "";
        public String teacherAvatar = "";
    }
}
