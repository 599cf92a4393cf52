/*
 * Names the setup steps reported to a StepListener, each with a numeric code from 1 to 4 and a
 * display name; the download presenter reports only STEP_ID_DOWNLOADING.
 */
package com.baidu.homework.download.base.step;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * top_param stepCode code 步骤
 * top_param stepName name 步骤
 */

public enum DownloadStep {
    STEP_ID_PERMISSION(1, "语音相机权限"),
    STEP_ID_SPACE_CHECK(2, "空间大小检测"),
    STEP_ID_4G_HINT(3, "4G提醒"),
    STEP_ID_DOWNLOADING(4, "下载解压过程");

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int stepCode;
    private final String stepName;

    public final String getStepName() {
        return this.stepName;
    }

    public final int getStepCode() {
        return this.stepCode;
    }

    /**
     * Codes follow declaration order, 1 through 4.
     */
    private DownloadStep(int code, String name) {
        this.stepCode = code;
        this.stepName = name;
    }
}
