/*
 * Forwards a fragment's or activity's visibility to Statistics.INSTANCE as a page resume or pause,
 * but only after init has been called with a non-null application.
 */
package com.dradenor.doraemon.tracker;

import android.app.Application;

import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.nlog.statistics.Statistics;
import com.syronix.nlog.api.NlogConfig;

/**
 * Page-visibility tracker: a fragment shown or hidden is reported to the statistics core as its page resume/pause.
 */
public class ZybTracker {
    public static final ZybTracker INSTANCE = new ZybTracker();
    private static boolean inited;

    public static void init(Application application, NlogConfig config) {
        // The config is ignored. A null application leaves tracking off, and a later init with
        // null turns it off again.
        inited = application != null;
    }

    public static void addTrackerOnFragmentVisible(EventConfiguration configuration, boolean visible) {
        if (!inited || configuration == null) {
            return;
        }
        // The fragment comes first: when both are set, only the fragment is reported, and when
        // neither is set, nothing is sent.
        if (configuration.getFragment() != null) {
            if (visible) {
                Statistics.INSTANCE.onResume(configuration.getFragment());
            } else {
                Statistics.INSTANCE.onPause(configuration.getFragment());
            }
        } else if (configuration.getActivity() != null) {
            if (visible) {
                Statistics.INSTANCE.onResume(configuration.getActivity());
            } else {
                Statistics.INSTANCE.onPause(configuration.getActivity());
            }
        }
    }
}
