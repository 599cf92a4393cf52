package com.syronix.player.stream.config;

/**
 * What the own stream publishes: audio and video, audio only, or nothing.
 */
public enum PushStreamMode {
    AUDIO_VIDEO, AUDIO_ONLY, NONE
}
