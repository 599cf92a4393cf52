package com.baidu.homework.common.photo.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * The image bytes a crop page answered: the byte array under the data key, else under the same key in the bundle.
 */
public class PhotoResultParser {
    public static byte[] extractImageData(Intent intent, String dataKey, String bundleKey) {
        if (intent == null) {
            return null;
        }
        byte[] data = intent.getByteArrayExtra(dataKey);
        if (data == null) {
            Bundle bundle = intent.getBundleExtra(bundleKey);
            if (bundle != null) {
                data = bundle.getByteArray(dataKey);
            }
        }
        return data;
    }
}
