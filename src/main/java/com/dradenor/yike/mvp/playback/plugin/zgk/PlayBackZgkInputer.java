/*
 * Carries what a subjective question card is opened with, fixed at construction: the activity its
 * web view is created in, the lesson and course ids, and the plugin type.
 */
package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.app.Activity;

import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/**
 * The room a subjective question card (主观卡) opens in during playback.
 */
public class PlayBackZgkInputer {
    public final Activity activity;
    public final int lessonId;
    public final int courseId;
    public final PluginType pluginType;

    public PlayBackZgkInputer(Activity activity, int lessonId, int courseId, PluginType pluginType) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.pluginType = pluginType;
    }
}
