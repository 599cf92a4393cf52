/*
 * Decodes an image in two passes through the content resolver. The first pass reads only its size.
 * The second decodes it with the largest power-of-two sample that keeps both sides at or above the
 * requested size. Any failure gives null.
 */
package com.baidu.homework.mall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture from a content or file uri, sampled down by powers of two to fit width x height.
 */
public class BitmapDecoder {
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // For example, 4000x3000 asked for 1000x700: sample 2 passes, and sample 4 passes
            // (1000x750); sample 8 fails, so the result is 4. A width or height of zero or less
            // keeps sample 1.
            while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                    && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // The stream is opened again because the bounds pass has already read the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
