/*
 * Ranking-board service on AbsComponentService; the constructor hands only the provider to the
 * base class and keeps neither the content view nor the course and lesson ids.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's ranking board over the screen's content view.
 */
public class RankingComponentServiceImpl extends AbsComponentService {

    public RankingComponentServiceImpl(CoreType provider, View contentView, long courseId, long lessonId) {
        super(provider);
    }
}
