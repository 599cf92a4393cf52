package com.baidu.homework.common.photo.core;

import android.content.Intent;

/**
 * The same as {@link PhotoResultParser}, under the name some screens use.
 */
public class ImageDataExtractor {
    public static byte[] getImageData(Intent intent, String dataKey, String bundleKey) {
        return PhotoResultParser.extractImageData(intent, dataKey, bundleKey);
    }
}
