package com.baidu.homework.livecommon.task;

/**
 * A piece of work for {@link TaskRunner}.
 */
public abstract class Task {
    public abstract void work();
}
