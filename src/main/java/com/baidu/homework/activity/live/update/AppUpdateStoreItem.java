package com.baidu.homework.activity.live.update;

/**
 * Update state of one store entry: 0 none, 1 blocking, 2 not blocking.
 */
public class AppUpdateStoreItem {
    public int needUpdate;
}
