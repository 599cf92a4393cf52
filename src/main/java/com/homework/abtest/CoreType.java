package com.homework.abtest;

import com.homework.abtest.model.ABItemBean;

/**
 * Stand-in for the A/B experiment service: the experiments this user takes part in, by key. No experiment config is
 * delivered here.
 */
public class CoreType {

    /** Null when the user is in no group of that experiment (always, in this build). */
    public static ABItemBean getItem(String key) {
        return null;
    }
}
