package com.baidu.homework.livecommon.helper;

import android.os.StatFs;

/** Sizes of the storage that holds a path. */
public class FileHelper {

    /** Free bytes of the file system of path; 0 when it cannot be read. */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
