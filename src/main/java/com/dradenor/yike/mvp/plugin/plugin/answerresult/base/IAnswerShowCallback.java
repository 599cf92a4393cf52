package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

/**
 * Told how the answer-result overlay fared: could not show, shown, closed.
 */
public interface IAnswerShowCallback {
    void onShowError();

    void onShowSuccess();

    void onClosed();
}
