package com.baidu.homework.livecommon.base.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * A presenter tied to the fragment it serves (none for a screen-level presenter).
 */
public class BaseLifecyclePresenter {
    private final Fragment fragment;

    public BaseLifecyclePresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
