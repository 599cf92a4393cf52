package com.dradenor.zms.constants;

/**
 * Stand-in for the vendor media SDK's media description (duration in ms, picture and sound).
 */
public class MediaInfo {
    public long duration;
    public String fileExtension;
    public int width;
    public int height;
    public float fps;
    public String formatName;
    public long videoBitRate;
    public int channels;
    public int audioSampleRate;
    public long audioBitRate;

    @Override
    public String toString() {
        return "MediaInfo{duration=" + duration + ", ext=" + fileExtension + ", " + width + "x" + height + ", fps=" + fps
                + ", format=" + formatName + ", vbr=" + videoBitRate + '}';
    }
}
