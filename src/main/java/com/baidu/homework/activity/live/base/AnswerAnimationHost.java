package com.baidu.homework.activity.live.base;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** A screen that plays the answer animation a page asks for, answering the page when done. */
public interface AnswerAnimationHost {
    void startAnswerAnim(HybridWebView.WebCallback callback, int type);
}
