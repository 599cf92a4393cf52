/*
 * Holds one process-wide set of room fields that monitoring data is tagged with. The synchronized
 * update replaces all seven fields together, so they describe one room.
 */
package com.dradenor.yike.refinement.apm;

/**
 * The room that performance monitoring tags its data with.
 */
public class ZYBLiveAPMRoomDataCenter {
    /**
     * Created eagerly with the class, so getInstance never returns null and every caller shares
     * the same fields.
     */
    private static final ZYBLiveAPMRoomDataCenter INSTANCE = new ZYBLiveAPMRoomDataCenter();

    public long uid;
    public long lessonId;
    public long courseId;
    public long liveRoomId;
    public long roomType;
    public long liveStage;
    public int extra;

    public static ZYBLiveAPMRoomDataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void liveAPMUpdateRoomInformation(long uid, long lessonId, long courseId, long liveRoomId, long roomType, long liveStage, int extra) {
        this.uid = uid;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.roomType = roomType;
        this.liveStage = liveStage;
        this.extra = extra;
    }
}
