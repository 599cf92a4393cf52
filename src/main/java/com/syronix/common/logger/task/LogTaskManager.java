package com.syronix.common.logger.task;

/**
 * Stand-in for the log-task service: a module starts a named task with its key/value tags (uid, roomId, logId,
 * type...) and stops it by name. No task log is filed here, so both calls do nothing.
 */
public class LogTaskManager {
    private static final LogTaskManager INSTANCE = new LogTaskManager();

    public static LogTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * dir: where the task's log goes (null: the default log directory); upload: whether it is sent
     * when stopped; extra: reserved (null).
     */
    public void startTask(String name, String dir, boolean upload, String extra, String[] tags) {
    }

    public void stopTask(String name, String[] tags) {
    }
}
