package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;

/**
 * What the attention plugin works with: the room activity, the lesson and its assistant teacher.
 */
public class IntelligentAttentionInput {
    public Activity mActivity;
    public long mLessonId;
    public AssistantInfo assistantInfo;
}
