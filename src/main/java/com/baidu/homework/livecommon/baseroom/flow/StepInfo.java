/*
 * Holds one room entry's ids and progress: how it started, whether it is a restore or the first
 * entry, whether it takes the mixed-room path, and its timings. Step code changes the fields
 * through setters. storeInfoOnly puts this same object into StepInfoCache under the lesson's key,
 * where RoomData.isMixRoom and later steps read it.
 */
package com.baidu.homework.livecommon.baseroom.flow;

import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

import java.io.Serializable;

/**
 * What one entry into a room carries through its steps (sign-in, group, download).
 */
public class StepInfo implements Serializable {

    public long courseId;
    public long lessonId;
    private SwitchBean switchBean;
    private boolean isRestore;
    /**
     * Kept as a boolean here but read out as 1 or 0 through getIsFirstEnterRoom.
     */
    private boolean isFirstEnterRoom;
    public String from;
    public int guestMode;
    public String pangtingSign;
    private boolean mixRoom;
    /**
     * Of the fields set only through setters, liveStage and appRouter are the ones that appear in
     * toString.
     */
    private int liveStage;
    private long enterRoomTimestamp;
    /**
     * Starts empty, not null.
     */
    private String appRouter = "";
    private long signDuration;
    private long groupDuration;

    public StepInfo(long courseId, long lessonId, SwitchBean switchBean, boolean isRestore, boolean isFirstEnterRoom,
                    String from, int guestMode, String pangtingSign) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.switchBean = switchBean;
        this.isRestore = isRestore;
        this.isFirstEnterRoom = isFirstEnterRoom;
        this.from = from;
        this.guestMode = guestMode;
        this.pangtingSign = pangtingSign;
    }

    /** Keeps this entry's info for the lesson, for the later steps and the room. */
    public void storeInfoOnly() {
        // Stores this object itself, so setters called later still change what the cache holds. A
        // second entry for the same lesson replaces it.
        StepInfoCache.getInstance().storeValue(courseId, lessonId, this);
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public boolean isRestore() {
        return isRestore;
    }

    /** 1 on the first entry into the room, 0 after (the form the playback page reads and writes). */
    public int getIsFirstEnterRoom() {
        return isFirstEnterRoom ? 1 : 0;
    }

    public void setIsFirstEnterRoom(int isFirstEnterRoom) {
        // Any non-zero value counts as a first entry; e.g. 2 becomes true and reads back as 1.
        this.isFirstEnterRoom = isFirstEnterRoom != 0;
    }

    public void setIsFirstEnterRoom(boolean isFirstEnterRoom) {
        this.isFirstEnterRoom = isFirstEnterRoom;
    }

    public boolean isMixRoom() {
        return mixRoom;
    }

    public void setMixRoom(boolean mixRoom) {
        this.mixRoom = mixRoom;
    }

    public void setLiveStage(int liveStage) {
        this.liveStage = liveStage;
    }

    public long getEnterRoomTimestamp() {
        return enterRoomTimestamp;
    }

    public void setEnterRoomTimestamp(long enterRoomTimestamp) {
        this.enterRoomTimestamp = enterRoomTimestamp;
    }

    public void setAppRouter(String appRouter) {
        this.appRouter = appRouter;
    }

    public void setSignDuration(long signDuration) {
        this.signDuration = signDuration;
    }

    public void setGroupDuration(long groupDuration) {
        this.groupDuration = groupDuration;
    }

    @Override
    public String toString() {
        // switchBean, the restore and first-entry flags, guestMode, pangtingSign and the timings
        // are left out of the text.
        return "StepInfo{courseId=" + courseId + ", lessonId=" + lessonId + ", from=" + from + ", mixRoom=" + mixRoom
                + ", liveStage=" + liveStage + ", appRouter=" + appRouter + "}";
    }
}
