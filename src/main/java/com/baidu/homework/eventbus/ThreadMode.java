package com.baidu.homework.eventbus;

/**
 * Thread a handler runs on: the posting thread or the main thread.
 */
public enum ThreadMode {
    POSTING, MAIN
}
