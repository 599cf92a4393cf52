/*
 * Holds the in-memory state of one download task. It is built from a DownloadBean and identified
 * by taskId alone for equals and hashCode.
 */
package com.baidu.homework.livecommon.util.playback;

import android.text.TextUtils;

import com.baidu.homework.bean.DownloadBean;

public class TaskInfo {
    public String taskId; // 任务ID
    public String videoName; // 任务名称
    public int state = 0; // 任务状态
    public long fileSize = 0; // 文件大小
    public long downloadSize = 0; // 已下载文件大小
    public int playProgress = 0; // 播放进度
    public long expDate; // 过期时间

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        TaskInfo videoInfo = (TaskInfo) obj;
        // Two distinct instances are equal only when taskId is non-empty and matches; a null or
        // empty taskId equals only the same instance.
        return !TextUtils.isEmpty(taskId) && taskId.equals(videoInfo.taskId);
    }

    public static TaskInfo convert(DownloadBean downloadBean) {
        if (downloadBean == null)
            return null;
        // playProgress and expDate are not copied and keep their default of 0.
        TaskInfo videoInfo = new TaskInfo();
        videoInfo.taskId = downloadBean.taskId;
        videoInfo.videoName = downloadBean.videoName;
        videoInfo.state = downloadBean.state;
        videoInfo.fileSize = downloadBean.fileSize;
        videoInfo.downloadSize = downloadBean.downloadSize;

        return videoInfo;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "taskId='" + taskId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", state=" + state +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", playProgress=" + playProgress +
                ", expDate=" + expDate +
                '}';
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share a non-null taskId and therefore the same
        // hash.
        return taskId != null ? taskId.hashCode() : 0;
    }
}
