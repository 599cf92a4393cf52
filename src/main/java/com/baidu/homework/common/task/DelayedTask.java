package com.baidu.homework.common.task;

/**
 * A piece of work to run later, on a handler or an executor.
 */
public abstract class DelayedTask implements Runnable {
    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
