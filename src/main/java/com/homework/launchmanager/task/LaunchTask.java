package com.homework.launchmanager.task;

/**
 * One job run at start by the launch manager (InitTasks). getProcessMode tells the process it runs in,
 * needWait whether start waits for it.
 */
public abstract class LaunchTask implements Runnable {
    /** Runs in every process. */
    public static final int PROCESS_ALL = 0;
    /** Runs in the main process only (the default). */
    public static final int PROCESS_MAIN = 1;
    /** Runs in the live process only. */
    public static final int PROCESS_LIVE = 2;

    private final String name;

    public LaunchTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getProcessMode() {
        return PROCESS_MAIN;
    }

    public boolean needWait() {
        return false;
    }

    @Override
    public abstract void run();
}
