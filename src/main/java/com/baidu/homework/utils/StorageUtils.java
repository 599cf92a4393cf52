package com.baidu.homework.utils;

import android.os.StatFs;

/**
 * Free space of a file system.
 */
public class StorageUtils {
    /** Bytes available to the app on the file system of path; 0 when it can't be read. */
    public static long getAvailableBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
