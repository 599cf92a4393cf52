package com.dradenor.yike.mvp.hx.mute;

/** How the room mutes the students' audio. */
public interface IAudioStrategy {
}
