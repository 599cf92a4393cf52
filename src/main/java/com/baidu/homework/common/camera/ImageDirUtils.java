/*
 * Builds the app's image directory path below the external files directory and creates it when the
 * class first loads.
 */
package com.baidu.homework.common.camera;

import android.graphics.Bitmap;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public final class ImageDirUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String imageDir;

    public static void saveBitmapFile(Bitmap bitmap, String path, String fileName){
    }

    public static void copyFile(File file, String path, String fileName){
    }

    public static void logEvent(String eventId, String message){
    }

    public static void logError(String eventId, String message){
    }

    static {
        // mkdirs also creates any missing parent folders, and the check skips the call when the
        // directory already exists.
        imageDir = AppContextHolder.getApplication().getBaseContext().getExternalFilesDir(null) + "/airclass/images";
        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

}
