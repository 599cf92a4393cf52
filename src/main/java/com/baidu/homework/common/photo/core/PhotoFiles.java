package com.baidu.homework.common.photo.core;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/**
 * The photo file of a photo source: "<SOURCE>_photo.jpg" in the image directory, or the given path when there is one.
 */
public class PhotoFiles {
    public static File getDefaultPhotoFile(Enum<?> type) {
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), type.name() + "_photo.jpg");
    }

    public static File getPhotoFile(Enum<?> type, String path) {
        return TextUtils.isEmpty(path) ? getDefaultPhotoFile(type) : new File(path);
    }
}
