/*
 * Holds the activity or fragment that a visibility event is reported for; the setters return this
 * so calls chain.
 */
package com.dradenor.doraemon.tracker.config;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The page a visibility event belongs to.
 */
public class EventConfiguration {
    private Activity activity;
    private Fragment fragment;

    public EventConfiguration setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * ZybTracker reports the fragment rather than the activity when both are set.
     */
    public EventConfiguration setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
