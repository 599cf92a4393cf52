package com.dradenor.voice.audio_model;

/**
 * A downloaded model: the directory it was unpacked to, its MD5 and the MD5 of the one before.
 */
public class ModelResRoot {
    public String resRoot;
    public String md5Cur;
    public String md5Pre;
}
