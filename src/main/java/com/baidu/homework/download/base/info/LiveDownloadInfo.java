/*
 * Holds one lesson's download request: course and lesson ids, a list of DownloadTask entries, a
 * CDN flag and a total size. The class implements Serializable. Only the list, flag and size have
 * getters. equals, hashCode and toString all cover the five fields. Each of those three methods
 * first asks the Robust PatchProxy whether a patch handles the call, and returns the patch's
 * result if so.
 */
package com.baidu.homework.download.base.info;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.task.DownloadTask;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * top_param courseId 课程id
 * top_param lessonId 课节id
 * top_param downloadList 下载列表
 * top_param isCdnSupport 是否支持cdn
 * top_param downloadSize 下载大小
 */

public final class LiveDownloadInfo implements Serializable {
    /**
     * Robust patch hook shared by all instances; it is passed to every PatchProxy.proxy call
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long courseId;
    private long lessonId;
    /**
     * May be null as far as this class goes; equals and hashCode both handle a null list.
     */
    private List<DownloadTask> downloadList;
    private boolean isCdnSupport;
    private long downloadSize;

    //region get
    public final List<DownloadTask> getDownloadList() {
        return this.downloadList;
    }

    /**
     * return 是否支持CDN
     */
    public final boolean isCdnSupport() {
        return this.isCdnSupport;
    }

    /**
     * return 文件大小
     */
    public final long getDownloadSize() {
        return this.downloadSize;
    }
    //endregion

    @Override
    public String toString() {
        // When a Robust patch covers this method, proxyResult.isSupported is true and the patch's
        // string replaces the built-in one. The same pattern guards equals and hashCode.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10380, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return "LiveDownloadInfo(courseId=" + this.courseId + ", lessonId=" + this.lessonId + ", downLoadList=" + this.downloadList + ", isCdnSupport=" + this.isCdnSupport + ", downloadSize=" + this.downloadSize + ")";
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 10384, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            if (this == other) {
                return true;
            } else if (!(other instanceof LiveDownloadInfo)) {
                return false;
            } else {
                LiveDownloadInfo that = (LiveDownloadInfo) other;
                if (this.courseId != that.courseId) {
                    return false;
                } else if (this.lessonId != that.lessonId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.downloadList, that.downloadList)) {
                    return false;
                } else if (this.isCdnSupport != that.isCdnSupport) {
                    return false;
                } else {
                    return this.downloadSize == that.downloadSize;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10383, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Folds the same five fields that equals compares with a multiplier of 31, so equal
            // objects hash alike; a null list contributes 0. Example: courseId 1, lessonId 2, null
            // list, CDN true, size 0 gives 1, then 33, then 1023, then 31713, plus 1 is 31714, and
            // 31714*31+0 = 983134.
            int result = Long.hashCode(this.courseId);
            result = result * 31 + Long.hashCode(this.lessonId);
            result = result * 31 + (this.downloadList != null ? this.downloadList.hashCode() : 0);
            result = result * 31;
            boolean cdnSupport = this.isCdnSupport;
            if (cdnSupport) {
                cdnSupport = true;
            }

            result = result + (cdnSupport ? 1 : 0);
            result = result * 31 + Long.hashCode(this.downloadSize);
            return result;
        }
    }
}
