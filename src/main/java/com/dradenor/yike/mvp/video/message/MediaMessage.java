package com.dradenor.yike.mvp.video.message;

/**
 * One signal as carried in the media stream or a recorded lesson: its code, its JSON body, the
 * package it came in and its time.
 */
public class MediaMessage {
    public int sig_no;
    public String msg;
    public long packageId;
    public long t;

    @Override
    public String toString() {
        return "MediaMessage{sig_no=" + sig_no + ", packageId=" + packageId + ", t=" + t + ", msg=" + msg + "}";
    }
}
