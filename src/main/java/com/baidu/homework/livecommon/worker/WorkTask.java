package com.baidu.homework.livecommon.worker;

/**
 * A piece of work that {@link BackgroundWorker} runs off the main thread.
 */
public abstract class WorkTask {
    public abstract void work();
}
