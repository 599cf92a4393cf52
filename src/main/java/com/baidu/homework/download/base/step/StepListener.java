/*
 * Receives start, failure, free-text message and completion reports for each DownloadStep.
 */
package com.baidu.homework.download.base.step;

public interface StepListener {
    void onStepStart(DownloadStep step);

    void onStepFail(DownloadStep step, String exception);

    void onStepMessage(String message);

    void onStepComplete(DownloadStep step);
}
