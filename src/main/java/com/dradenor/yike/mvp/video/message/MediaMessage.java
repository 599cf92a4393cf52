package com.dradenor.yike.mvp.video.message;

import java.util.HashMap;
import java.util.Map;

/**
 * One signal as carried in the media stream or a recorded lesson: its code, its JSON body, the
 * package it came in and its time.
 */
public class MediaMessage {
    public int sig_no;
    public String msg;
    public long packageId;
    public long t;
    public int version;
    private Map<String, Object> ext;

    /** Messages of the old protocol carry no version. */
    public boolean isOldVersion() {
        return version == 0;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public Object getExt(String key, Object defaultValue) {
        return ext != null && ext.containsKey(key) ? ext.get(key) : defaultValue;
    }

    public void setExt(String key, Object value) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(key, value);
    }

    @Override
    public String toString() {
        return "MediaMessage{sig_no=" + sig_no + ", packageId=" + packageId + ", t=" + t + ", msg=" + msg + "}";
    }
}
