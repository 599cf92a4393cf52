package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Parts of a course outline. */
public class StuinclassCourseOutline implements Serializable {

    /** The course's score entry: show ("1" shows it), url, icon and text. */
    public static class OutlineUseScore implements Serializable {
        public String show = "";
        public String url = "";
        public String icon = "";
        public String text = "";
    }
}
