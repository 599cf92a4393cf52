package com.baidu.homework.activity.tracker;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;

/**
 * The page now on screen, named for statistics by its activity class.
 */
public class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public String getPageId() {
        Activity activity = AppContextHolder.getCurrentActivity();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
