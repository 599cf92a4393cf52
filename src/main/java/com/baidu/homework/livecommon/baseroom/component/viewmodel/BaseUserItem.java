/*
 * Holds one room member as plain public fields that callers read and write directly. The class is
 * Serializable, so it can be stored or passed with Java serialization.
 */
package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import java.io.Serializable;

/**
 * A member of the room's roster: identity, seat, stream and answer state.
 */
public class BaseUserItem implements Serializable {

    /**
     * String fields start empty rather than null, but the constructors store whatever is passed,
     * null included.
     */
    public String avatar = "";
    public long uid;
    public String nickName = "";
    public int onlineStatus;
    public int streamStatus;
    public String streamId = "";
    public int position;
    public long interactId;
    public int answerStatus;
    public int labelId;
    public int audioStatus;
    public int videoStatus;
    public int score;

    public BaseUserItem() {
    }

    public BaseUserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId) {
        this.avatar = avatar;
        this.uid = uid;
        this.nickName = nickName;
        this.onlineStatus = onlineStatus;
        this.streamStatus = streamStatus;
        this.streamId = streamId;
    }

    /**
     * Passes the first six values to the shorter constructor, then sets the seat, interaction,
     * answer, label, audio, video and score fields.
     */
    public BaseUserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId, int position,
                        long interactId, int answerStatus, int labelId, int audioStatus, int videoStatus, int score) {
        this(avatar, uid, nickName, onlineStatus, streamStatus, streamId);
        this.position = position;
        this.interactId = interactId;
        this.answerStatus = answerStatus;
        this.labelId = labelId;
        this.audioStatus = audioStatus;
        this.videoStatus = videoStatus;
        this.score = score;
    }

    @Override
    public String toString() {
        // The text leaves out avatar, interactId and labelId.
        return "{uid=" + uid + ", nickName=" + nickName + ", position=" + position + ", onlineStatus=" + onlineStatus
                + ", streamStatus=" + streamStatus + ", streamId=" + streamId + ", audioStatus=" + audioStatus
                + ", videoStatus=" + videoStatus + ", answerStatus=" + answerStatus + ", score=" + score + "}";
    }
}
