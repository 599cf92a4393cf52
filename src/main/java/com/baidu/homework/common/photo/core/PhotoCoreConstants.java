package com.baidu.homework.common.photo.core;

/**
 * Defaults of the crop page: a picture width of 1600 px.
 */
public class PhotoCoreConstants {
    public static final int DEFAULT_SIZE = 1600;
}
