package com.syronix.common.logger.task;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named log tasks: a module starts one with its key/value tags (uid, roomId, logId, type...) and
 * stops it by name. While a task runs, its tags are what its log lines are filed under.
 */
public class LogTaskManager {
    private static final LogTaskManager INSTANCE = new LogTaskManager();

    private final Map<String, String[]> tasks = new LinkedHashMap<>();

    public static LogTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * dir: where the task's log goes (null: the default log directory); upload: whether it is sent
     * when stopped; extra: reserved (null).
     */
    public synchronized void startTask(String name, String dir, boolean upload, String extra, String[] tags) {
        tasks.put(name, tags == null ? new String[0] : Arrays.copyOf(tags, tags.length));
    }

    public synchronized void stopTask(String name, String[] tags) {
        tasks.remove(name);
    }

    public synchronized boolean isRunning(String name) {
        return tasks.containsKey(name);
    }
}
