package com.baidu.homework.video.crypto;

import com.baidu.homework.bean.VideoCacheBean;

import java.io.File;

/**
 * Stand-in for the downloader's video decryption, whose cipher and key are not part of the first commit.
 * It hands on the cached file as stored: the path of the cached video when that file exists and is not
 * empty, else "" (which the callers treat as a failed decryption).
 */
public class VideoDecryptor {
    public static String decrypt(VideoCacheBean bean) {
        if (bean == null || bean.filePath == null || bean.filePath.isEmpty()) {
            return "";
        }
        File file = new File(bean.filePath);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }
}
