package com.dradenor.yike.mvp.plugin.bar;

/**
 * A clock the live control bar runs (e.g. the class time), started when the bar is set up.
 */
public abstract class AbsLiveTimerManager {
    public abstract void start();
}
