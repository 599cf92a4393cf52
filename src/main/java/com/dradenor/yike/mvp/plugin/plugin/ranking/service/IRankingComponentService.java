/*
 * Ranking-board room service whose only call of its own, closeRank, closes the board.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The room's ranking board.
 */
public interface IRankingComponentService extends IComponentService {
    void closeRank();
}
