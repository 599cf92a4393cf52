/*
 * Passes each statistics call unchanged to the matching NlogStatistics method, with no state or
 * filtering of its own.
 */
package com.baidu.homework.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.stats.StatDelegate;

/**
 * The delegate NlogStatistics.init installs: hands every dispatched call to NlogStatistics.
 */
public class DefaultStatDelegate implements StatDelegate {
    @Override
    public void onEvent(String eventType) {
        NlogStatistics.onEvent(eventType);
    }

    @Override
    public void onEventWithParams(String eventType, String... params) {
        // The varargs array goes on as given.
        NlogStatistics.onEventParams(eventType, params);
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
        NlogStatistics.onFragmentResume(fragment);
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
        NlogStatistics.onFragmentPause(fragment);
    }

    /**
     * Answers true with no condition, so the delegate never reports itself switched off.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
