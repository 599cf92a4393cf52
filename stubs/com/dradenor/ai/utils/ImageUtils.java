package com.dradenor.ai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the AI SDK's image helper: re-encodes a picture as a JPEG of the given quality beside it
 * ("<name>_c<quality>.jpg"); null when the picture can't be read.
 */
public class ImageUtils {
    public static File compressBitmap(File file, int quality) {
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        File out = new File(file.getParentFile(), file.getName() + "_c" + quality + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
