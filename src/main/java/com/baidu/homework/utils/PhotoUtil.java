package com.baidu.homework.utils;

import android.content.Context;

import com.baidu.homework.common.photo.core.PhotoProcessor;

import java.io.IOException;

/**
 * Turns a picked or taken photo file upright by its EXIF orientation.
 */
public class PhotoUtil {
    public static void processPhotoFile(Context context, String path) {
        try {
            PhotoProcessor.process(context, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
