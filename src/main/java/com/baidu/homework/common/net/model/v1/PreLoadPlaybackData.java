package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * What the playback page gets from the entry step: the lesson's video and room facts.
 */
public class PreLoadPlaybackData implements Serializable {
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public boolean useX5Kit;
    public long liveRoomId;
    public long roomType;
    public int videoLength;
    public int exerciseDone;
    public int coursewareDisasterUserSwitch;
    public int coursewareDisasterFlag;

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    public static class PlaybackInfo implements Serializable {
        public String lessonName = "";
        public String lessonVideo = "";
    }
}
