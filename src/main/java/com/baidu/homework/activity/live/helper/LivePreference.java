package com.baidu.homework.activity.live.helper;

/**
 * Preference keys of the live module.
 */
public enum LivePreference {
    KEY_LIVE_LAST_CHANGE_GRADE_TIME
}
