/*
 * A plain holder for the values the live control bar is set up with: the hosting activity, the
 * lesson, course and live room ids, lesson details, the course score and the BP switch flag. The
 * constructor copies its ten arguments straight into public, non-final fields, so any code holding
 * the object can change them afterwards.
 */
package com.dradenor.yike.mvp.plugin.bar.input;

import android.app.Activity;

/**
 * What the live control bar shows and works on: the lesson, its name and start, the score.
 */
public class LiveControlBarInfo {
    public Activity activity;
    public int enterType;
    public long lessonId;
    public long courseId;
    public String lessonName;
    public long lessonStartTime;
    public long totalLength;
    public int courseScore;
    public boolean enableBpSwitch;
    public long liveRoomId;

    public LiveControlBarInfo(Activity activity, int enterType, long lessonId, long courseId, String lessonName,
                              long lessonStartTime, long totalLength, int courseScore, boolean enableBpSwitch, long liveRoomId) {
        this.activity = activity;
        this.enterType = enterType;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.lessonName = lessonName;
        this.lessonStartTime = lessonStartTime;
        this.totalLength = totalLength;
        this.courseScore = courseScore;
        this.enableBpSwitch = enableBpSwitch;
        this.liveRoomId = liveRoomId;
    }
}
