package com.dradenor.yike.mvp.plugin.plugin.base;

import android.app.Activity;

/**
 * The room a plugin works for.
 */
public class BaseInfo {
    public Activity activity;
    public int lessonId;
    public int courseId;
    public PluginType pluginType;
    public long teacherId;
    public long assistantId;

    /** A plugin of the class taught by teacherId with assistantId. */
    public BaseInfo(Activity activity, long teacherId, long assistantId) {
        this.activity = activity;
        this.teacherId = teacherId;
        this.assistantId = assistantId;
    }

    public BaseInfo(Activity activity, int lessonId, int courseId, PluginType pluginType) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.pluginType = pluginType;
    }
}
