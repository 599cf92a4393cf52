package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Colours and images of the room's in-class skin.
 */
public class InClassSkin implements Serializable {

    public FocusLearnToastView focusLearnToastView = new FocusLearnToastView();
    public CourseWareLoadState courseWareLoadState = new CourseWareLoadState();

    /** The course area while it loads: the loading image's name (a PNG in the skin folder). */
    public static class CourseWareLoadState implements Serializable {
        public String loadingImg = "";
    }

    /** The attention toast: its background and teacher-name colours ("#RRGGBB") and teacher image name. */
    public static class FocusLearnToastView implements Serializable {
        public String focusLearnToastViewBgColor = "";
        public String focusLearnToastViewTeacherTextColor = "";
        public String focusLearnToastViewTeacherImg = "";
    }
}
