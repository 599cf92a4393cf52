package com.baidu.homework.activity.index;

/**
 * A page container that takes messages for its pages.
 */
public interface FragmentMessageReceiver {
    void onMessage(String tag);
}
