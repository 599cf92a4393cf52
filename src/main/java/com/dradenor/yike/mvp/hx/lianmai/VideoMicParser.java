package com.dradenor.yike.mvp.hx.lianmai;

/**
 * The video mic signals of a room. The old protocol reports the teacher's mic state in the room's
 * video interaction status; the teacher avatar then follows that state.
 */
public class VideoMicParser {
    /** Whether the room's video mic signals use the old protocol. */
    public static boolean oldVideoMicLcsCode = false;
}
