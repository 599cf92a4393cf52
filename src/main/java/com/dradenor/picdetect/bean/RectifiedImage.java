/*
 * Carries image bytes plus width, height and channel count from getRectifiedImageJNI.
 */
package com.dradenor.picdetect.bean;

import java.io.Serializable;

public class RectifiedImage implements Serializable {
    public byte[] imageByteArr;

    public int width = 0;
    public int height = 0;
    public int channel = 0;
}
