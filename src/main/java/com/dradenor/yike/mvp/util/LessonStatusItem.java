package com.dradenor.yike.mvp.util;

/** Event: the lesson started (isStart) or stopped, for the status polling. */
public class LessonStatusItem {
    public boolean isStart;

    public LessonStatusItem(boolean isStart) {
        this.isStart = isStart;
    }
}
