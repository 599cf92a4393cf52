/*
 * Declares what a statistics receiver must handle: plain events, events with string parameters,
 * fragment resume and pause, and whether it is on.
 */
package com.baidu.homework.common.stats;

import androidx.fragment.app.Fragment;

/**
 * Receiver of the calls StatDispatcher forwards.
 */
public interface StatDelegate {
    void onEvent(String eventType);

    void onEventWithParams(String eventType, String... params);

    void onFragmentResume(Fragment fragment);

    void onFragmentPause(Fragment fragment);

    boolean isEnabled();
}
