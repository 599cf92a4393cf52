/*
 * Fixes a photo's orientation and stamps device details into EXIF. process reads the file's EXIF
 * rotation and, when it is not 0, decodes the picture, rotates it and writes it back over the same
 * path. processExif only sets the maker and model tags on an EXIF object the caller holds. Neither
 * method reads the Context.
 */
package com.baidu.homework.common.photo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import com.baidu.homework.common.camera.bitmap.BitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a taken photo: turns the picture upright by its EXIF orientation (rewriting the file), and stamps a
 * photo's EXIF with the device that took it.
 */
public class PhotoProcessor {
    public static void process(Context context, String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return;
        }
        // Each early return leaves the file untouched: a missing path, an upright picture (0
        // degrees) or a file that cannot be decoded.
        ExifInterface exif = new ExifInterface(path);
        int degree = exif.getRotationDegrees();
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, degree);
        // Writes JPEG at quality 100 over the original path. Bitmap.compress writes no EXIF, so
        // the rotation tag is gone and a second call sees 0 and stops; a 90-degree photo is turned
        // once.
        try (FileOutputStream out = new FileOutputStream(path)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Only changes the given object; writing the tags to the file is left to the caller, for
     * example through saveAttributes.
     */
    public static void processExif(Context context, android.media.ExifInterface exif) {
        exif.setAttribute(android.media.ExifInterface.TAG_MAKE, Build.MANUFACTURER);
        exif.setAttribute(android.media.ExifInterface.TAG_MODEL, Build.MODEL);
    }
}
