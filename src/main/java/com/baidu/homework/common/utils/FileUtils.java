/*
 * Static helpers that write bytes or UTF-8 text to a path, copy one stream into another, and
 * delete a file or the contents of a directory. The write overloads and saveBytes all end in
 * writeFile(String, byte[]). That method creates missing parent folders first and returns false on
 * failure instead of throwing. delete forwards to deleteFile in the same way.
 */
package com.baidu.homework.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File writes, copies and deletes.
 */
public class FileUtils {
    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file, or when the file system refuses the delete.
        // Short-circuiting means delete() only runs on an existing file.
        return file != null && file.exists() && file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent. Otherwise mkdirs creates any missing folders so the
        // output stream can open.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeFile(String path, String content) {
        // Null content returns false before encoding. Text is always written as UTF-8 bytes.
        return content != null && writeFile(path, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static boolean saveBytes(String path, byte[] data) {
        return writeFile(path, data);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Each read may fill only part of the buffer, so only the n bytes read are written.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Both streams are left open; the caller closes them.
        out.flush();
    }

    /** Deletes the files inside dir (not dir itself). */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // The subdirectory is emptied first because File.delete removes only empty
                    // directories.
                    clearDirectory(f);
                }
                f.delete();
            }
        }
    }
}
