package com.baidu.homework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers: the size of a picture file, decoding within a pixel budget, writing turned by an angle.
 */
public class BitmapUtil {
    public static Point getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    public static Bitmap decodeFile(File file, int maxPixels) {
        Point size = getBitmapSize(file.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxPixels > 0 && (long) (size.x / options.inSampleSize) * (size.y / options.inSampleSize) > maxPixels) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static boolean writeToFile(Bitmap bitmap, File file, int rotation) {
        if (bitmap == null) {
            return false;
        }
        Bitmap out = bitmap;
        if (rotation % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            return out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
