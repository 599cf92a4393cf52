package com.db.model;

/**
 * One playback record per user, lesson and play type: position, duration and whether it may be watched.
 */
public class PlayRecordModel {
    public String baseUrl;
    public long userid;
    public int duration;
    public int playDuration;
    public String name;
    public int lessonId;
    public String liveRoomId;
    public int playType;
    public boolean notCanWatch;
    public String toast;
}
