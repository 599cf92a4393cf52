package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Where the courseware puts the students that go on stage: one box per student.
 */
public class PkStageOnActionBean implements Serializable {
    public ArrayList<PositionBean> positions = new ArrayList<PositionBean>();

    public static class PositionBean implements Serializable {
        public long uid;
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
