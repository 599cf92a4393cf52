/*
 * Lists the download and unzip lifecycle events that the presenter passes to its status hook, from
 * pre-download through completion and CDN switches.
 */
package com.baidu.homework.download.base.event;

import com.meituan.robust.ChangeQuickRedirect;

public enum DownloadEvent {
    OnDownPre,
    OnDownStart,
    OnDownProgress,
    OnDownSpeed,
    OnDownSuccess,
    OnDownCancel,
    OnDownError,
    OnComplete,
    OnDownComplete,
    UnzipStart,
    UnzipSuccess,
    UnzipFail,
    OnCdnSwitch,;
    public static ChangeQuickRedirect changeQuickRedirect;
}
