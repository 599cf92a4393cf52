/*
 * Marker interface with no members, handed to DownloadView.setStepView.
 */
package com.baidu.homework.download.base.step.view;

public interface StepViewModel {
}
