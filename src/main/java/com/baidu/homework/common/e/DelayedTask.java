package com.baidu.homework.common.e;

/**
 * The short package name of {@link com.baidu.homework.common.task.DelayedTask}.
 */
public abstract class DelayedTask extends com.baidu.homework.common.task.DelayedTask {
}
