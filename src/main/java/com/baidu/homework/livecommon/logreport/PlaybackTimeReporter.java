package com.baidu.homework.livecommon.logreport;

/**
 * The play segment of the playback page: started when the video plays, ended (and reported) when
 * it stops. Times in seconds.
 */
public class PlaybackTimeReporter {
    public static final PlaybackTimeReporter INSTANCE = new PlaybackTimeReporter();

    private int lessonId;
    private long liveRoomId;
    private long startTime;
    private float speed = 1.0f;

    public synchronized void reportStart(int lessonId, long liveRoomId, long startTime, float speed) {
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.startTime = startTime;
        this.speed = speed;
    }

    public synchronized void reportEnd(long endTime) {
        if (startTime > 0 && endTime > startTime) {
            LogReporter.report("playbackTime", "lessonId", lessonId + "", "liveRoomId", liveRoomId + "",
                    "bt", startTime + "", "et", endTime + "", "speed", speed + "");
        }
        startTime = 0;
    }
}
