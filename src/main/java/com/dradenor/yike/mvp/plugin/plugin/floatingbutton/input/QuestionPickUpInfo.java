/*
 * Groups the values the floating button is built from into one object. Every field is final, so
 * the values are fixed once the constructor has run.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/**
 * What the room's floating (question pick-up) button is built with.
 */
public class QuestionPickUpInfo {
    public final LiveBaseActivity activity;
    public final long lessonId;
    public final long courseId;
    public final PluginType pluginType;

    public QuestionPickUpInfo(LiveBaseActivity activity, long lessonId, long courseId, PluginType pluginType) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.pluginType = pluginType;
    }
}
