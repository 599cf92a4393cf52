package com.dradenor.yike.mvp.hx.interact1vn;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

/** What the 1vN stage presenter asks of the room. */
public interface InteractRequester {

    /** Puts the avatars taken off stage back where the room shows them. */
    void stageOff(ArrayList<HxLiveUserAvatarView> stageViews);

    /** Gives the student's microphone back the state the room set for it. */
    void resetSelfAudioState();

    /** The stage area, or null when the room has none. */
    ViewGroup getStageOnContainer();

    /** The avatar of a user, or null when the room shows none. */
    HxLiveUserAvatarView getAvatar(long uid);

    /** Opens the student's own microphone (the student is on stage). */
    void unmuteLocalAudio();
}
