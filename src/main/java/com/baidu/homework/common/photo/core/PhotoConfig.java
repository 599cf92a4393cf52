package com.baidu.homework.common.photo.core;

/**
 * Photo sizes and qualities set for this run; 0 means "use the stored setting".
 */
public class PhotoConfig {
    public static int cropPhotoWidth = 0;
    public static int cropPhotoQuality = 0;
    public static int widthWhole = 0;
    public static int widthCorrect = 0;
    public static int qualityWhole = 0;
    public static int qualityCorrect = 0;
}
