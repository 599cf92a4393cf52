/*
 * Plain holder of the room's activity, ids and plugin type, filled by the constructor, with the
 * hand-in flag and the playback flag set afterwards through setters.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

import android.app.Activity;

import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/**
 * The room a class test (堂堂测) opens in, and whether the student already handed it in.
 */
public class LiveTestInfo {
    public Activity activity;
    public int lessonId;
    public int courseId;
    public int classId;
    public long liveRoomId;
    public PluginType pluginType;
    /**
     * LiveTestEntryPlugin opens the result page instead of the test when this is 1; it stays 0
     * until setSubmit is called.
     */
    public int submit;
    public boolean playBack;

    public LiveTestInfo(Activity activity, int lessonId, int courseId, int classId, long liveRoomId, PluginType pluginType) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.classId = classId;
        this.liveRoomId = liveRoomId;
        this.pluginType = pluginType;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }
}
