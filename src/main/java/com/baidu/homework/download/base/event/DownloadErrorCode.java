/*
 * Each constant pairs a block code with the Chinese text that getAbnormalName returns for it.
 */
package com.baidu.homework.download.base.event;

/**
 * Why a download was blocked.
 */
public enum DownloadErrorCode {
    BLOCK_300("下载地址为空"),
    BLOCK_301("下载地址无效"),
    BLOCK_400("保存路径为空"),
    BLOCK_600("解压失败"),
    BLOCK_700("下载失败"),
    BLOCK_701("下载取消");

    private final String abnormalName;

    DownloadErrorCode(String abnormalName) {
        this.abnormalName = abnormalName;
    }

    public String getAbnormalName() {
        return abnormalName;
    }
}
