/*
 * One course on the offline list: its id, its display texts, its cached videos and a stored space
 * figure. The count of finished lessons comes from the videos, while the space is whatever a
 * caller sets.
 */
package com.dradenor.yike.mvp.offline.model;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper;

import java.util.ArrayList;

/**
 * One course of the offline list: its cached lessons and the space the finished ones take.
 */
public class OfflineListItem {
    private final long courseId;
    private String courseName = "";
    private String courseDateTitle = "";
    private String courseTag = "";
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Set from outside and never derived from videoInfos here, so it only matches the videos if
     * the caller keeps them in step.
     */
    private long spaceLong;

    public OfflineListItem(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDateTitle() {
        return courseDateTitle;
    }

    public void setCourseDateTitle(String courseDateTitle) {
        this.courseDateTitle = courseDateTitle;
    }

    public String getCourseTag() {
        return courseTag;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

    /**
     * Returns the list itself, so callers that add or remove videos change this course.
     */
    public ArrayList<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public long getSpaceLong() {
        return spaceLong;
    }

    public void setSpaceLong(long spaceLong) {
        this.spaceLong = spaceLong;
    }

    /** Lessons downloaded completely (state 4). */
    public int getCount() {
        // Example: videos in states 4, 2 and 4 give 2.
        int count = 0;
        for (VideoInfo info : videoInfos) {
            if (info.state == 4) {
                count++;
            }
        }
        return count;
    }

    /** The space of the finished lessons, formatted. */
    public String getSpaceCount() {
        return FormatFileSizeHelper.INSTANCE.format(spaceLong);
    }
}
