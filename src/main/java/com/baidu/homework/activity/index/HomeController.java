package com.baidu.homework.activity.index;

/**
 * Controls the home page's content: refresh and release.
 */
public interface HomeController {
    void refresh();

    void release();
}
