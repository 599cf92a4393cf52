package com.baidu.homework.livecommon.helper;

import com.baidu.homework.utils.StorageUtils;

/** Sizes of the storage that holds a path. */
public class FileHelper {

    /** Free bytes of the file system of path; 0 when it cannot be read. */
    public static long getAvailableSize(String path) {
        return StorageUtils.getAvailableBytes(path);
    }
}
