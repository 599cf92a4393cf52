/*
 * Lesson-recommendation service built on AbsComponentService; the constructor hands only the
 * provider to the base class and keeps neither the container nor the ids.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * Lesson recommendations over the courseware container.
 */
public class LessonRecommendComponentServiceImpl extends AbsComponentService {

    public LessonRecommendComponentServiceImpl(CoreType provider, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
    }
}
