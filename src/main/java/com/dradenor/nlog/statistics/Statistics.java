/*
 * Formats every event into one log line under the "nlog" tag, with the event name, action, current
 * page and params. Nothing is written until init supplies an application. onResume changes
 * curPage, which later events carry, while onPause only reports the paused page.
 */
package com.dradenor.nlog.statistics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dradenor.nlog.core.Constants;
import com.syronix.nlog.api.NlogConfig;

import java.util.Arrays;

/**
 * Stand-in for the statistics core (no statistics service here): every event is written to the "nlog" log with its
 * page, action and key/value params.
 */
public class Statistics {
    public static final Statistics INSTANCE = new Statistics();
    private static final String TAG = "nlog";

    /**
     * Only send reads this field, and only as a ready check.
     */
    private Application application;
    private NlogConfig config;
    private String curPage;

    public void init(Application application, NlogConfig config, String curPage) {
        this.application = application;
        this.config = config;
        this.curPage = curPage;
    }

    /**
     * Returns false until init gives a config with performanceLogEnabled set.
     */
    public boolean enablePerformanceLog() {
        return config != null && config.performanceLogEnabled;
    }

    /** Static, so Kotlin callers reach it as Statistics.onNlogStatEvent (Java callers go through INSTANCE). */
    public static void onNlogStatEvent(String event, String... params) {
        INSTANCE.send(event, null, params);
    }

    public void onNlogStatEventNoParam(String event, String key, String value) {
        // key and value go out as a single params pair.
        send(event, null, key, value);
    }

    public void onNlogStatEventWithTag(String event, String tag, String key, String value) {
        // The tag is sent before key and value, so the params become [tag, <tag>, key, value].
        send(event, null, "tag", tag, key, value);
    }

    public void onNlogEvent(String event, Constants.ActionType actionType, String... params) {
        send(event, actionType, params);
    }

    public void onResume(Fragment fragment) {
        // Resuming sets the current page to the class's simple name, and later events carry it as
        // page.
        curPage = fragment.getClass().getSimpleName();
        send("page_resume", null, "page", curPage);
    }

    public void onResume(Context context) {
        curPage = context.getClass().getSimpleName();
        send("page_resume", null, "page", curPage);
    }

    public void onPause(Fragment fragment) {
        // Pausing leaves curPage unchanged, so events after a pause still name the last resumed
        // page.
        send("page_pause", null, "page", fragment.getClass().getSimpleName());
    }

    public void onPause(Context context) {
        send("page_pause", null, "page", context.getClass().getSimpleName());
    }

    private void send(String event, Constants.ActionType actionType, String... params) {
        if (application == null) {
            return;
        }
        // For example, onNlogStatEventWithTag("e", "t", "k", "v") after MainActivity resumes logs
        // "e act= page=MainActivity params=[tag, t, k, v]"; a null action prints an empty act.
        Log.i(TAG, event + " act=" + (actionType == null ? "" : actionType.getAct()) + " page=" + curPage
                + " params=" + Arrays.toString(params));
    }
}
