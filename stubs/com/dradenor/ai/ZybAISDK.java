package com.dradenor.ai;

/**
 * Stand-in for the AI recognition SDK's state (the vendor SDK with its TFLite models can't be had): it keeps how
 * long the last recognition of each kind took and what it measured, and samples images for upload by their name.
 */
public class ZybAISDK {
    static float handTime;
    static float distanceTime;
    static float attentionTime;
    static String extraInformation = "";
    /** Share of images, in percent, that the SDK's own rule uploads. */
    static final int UPLOAD_PERCENT = 10;

    public static boolean isUploadImage(String imageName) {
        return imageName != null && (imageName.hashCode() & 0x7fffffff) % 100 < UPLOAD_PERCENT;
    }

    public static String getExtraInformation() {
        return extraInformation;
    }

    public static float getHandTime() {
        return handTime;
    }

    public static float getDistanceTime() {
        return distanceTime;
    }

    public static float getAttentionTime() {
        return attentionTime;
    }

    public static void clearHand() {
        handTime = 0;
    }

    public static void clearFace() {
        distanceTime = 0;
        attentionTime = 0;
    }
}
