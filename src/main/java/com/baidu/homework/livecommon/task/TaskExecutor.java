package com.baidu.homework.livecommon.task;

/**
 * The background task runner under its second name (see TaskUtils).
 */
public class TaskExecutor extends TaskUtils {
}
