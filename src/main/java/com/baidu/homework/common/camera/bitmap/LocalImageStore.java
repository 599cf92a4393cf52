/*
 * Copies files into a local_store folder under the image directory and maps each one to an id made
 * of PREFIX plus the stored name. getLocalFile reverses that mapping for ids handed back later.
 */
package com.baidu.homework.common.camera.bitmap;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures kept for a web page under a local id: save copies the file into the store and answers its id
 * ("localimage://image/&lt;name&gt;"), which the page later hands back (uploadImage) to get the file.
 */
public class LocalImageStore {
    public static final LocalImageStore INSTANCE = new LocalImageStore();
    /**
     * Lower-case alias of the same single instance.
     */
    public static final LocalImageStore instance = INSTANCE;
    static final String PREFIX = "localimage://image/";

    public enum MediaType {
        Image
    }

    /**
     * Created on every call, so a deleted folder is made again before each save or lookup.
     */
    private File dir() {
        File dir = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "local_store");
        dir.mkdirs();
        return dir;
    }

    public String save(File file, MediaType type) {
        if (file == null || !file.exists()) {
            return null;
        }
        // The millisecond prefix keeps two saves of a.jpg apart, as <millis>_a.jpg.
        String name = System.currentTimeMillis() + "_" + file.getName();
        File target = new File(dir(), name);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            FileUtils.copyStream(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy answers null, as does a null or missing source.
            return null;
        }
        return PREFIX + name;
    }

    public String store(File file, MediaType type) {
        return save(file, type);
    }

    public File getLocalFile(String localId) {
        if (TextUtils.isEmpty(localId) || !localId.startsWith(PREFIX)) {
            return null;
        }
        String name = localId.substring(PREFIX.length());
        if (name.contains("/") || name.isEmpty()) {
            return null;
        }
        File file = new File(dir(), name);
        return file.exists() ? file : null;
    }
}
