package com.dradenor.yike.senior.coursetask.listener;

import com.baidu.homework.common.net.model.v1.RewardNodeDetail;

/**
 * Told the reward box's current goods texts; null when they could not be fetched.
 */
public interface BoxDescChangeListener {
    void onChange(RewardNodeDetail data);
}
