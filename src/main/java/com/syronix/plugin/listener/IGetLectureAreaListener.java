package com.syronix.plugin.listener;

import android.view.ViewGroup;

/**
 * Where the courseware plugin web views go: the lecture area, or a parent of a plugin's own.
 */
public interface IGetLectureAreaListener {
    ViewGroup getLectureArea();

    ViewGroup getCustomParent(int pid);
}
