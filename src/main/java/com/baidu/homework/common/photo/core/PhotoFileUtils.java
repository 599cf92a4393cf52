package com.baidu.homework.common.photo.core;

import java.io.File;

/**
 * The same photo files as {@link PhotoFiles}, under the name some screens use.
 */
public class PhotoFileUtils {
    public static File getPhotoFile(Enum<?> type) {
        return PhotoFiles.getDefaultPhotoFile(type);
    }

    public static File getPhotoFile(Enum<?> type, String path) {
        return PhotoFiles.getPhotoFile(type, path);
    }
}
