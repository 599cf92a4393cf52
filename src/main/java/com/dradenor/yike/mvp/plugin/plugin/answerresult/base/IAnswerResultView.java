/*
 * Declares the calls an answer-result overlay takes: a callback to report to, init, show on an
 * activity, and release.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import android.app.Activity;

/**
 * An answer-result overlay.
 */
public interface IAnswerResultView {
    void setCallback(IAnswerShowCallback callback);

    void init();

    void show(Activity activity);

    void release();
}
