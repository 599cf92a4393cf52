package com.baidu.homework.common.e;

/**
 * The short package name of {@link com.baidu.homework.common.task.TaskExecutor}.
 */
public class TaskExecutor {
    public static void execute(com.baidu.homework.common.task.DelayedTask task) {
        com.baidu.homework.common.task.TaskExecutor.execute(task);
    }
}
