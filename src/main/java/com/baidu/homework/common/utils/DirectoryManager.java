package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * The app's working directories, one sub-directory of the app's files directory per type; each
 * is created on first use.
 */
public class DirectoryManager {

    public static File getDirectory(DirectoryType type) {
        Context context = AppContextHolder.getContext();
        File dir = new File(context.getFilesDir(), type.name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Types are registered by the code that defines them; each one is created on first use. */
    public static void registerDirectory(DirectoryType type) {
    }

    public static class DirectoryType {
        public static final DirectoryType LOG = new DirectoryType("log", 0);
        public static final DirectoryType IMAGE = new DirectoryType("image", 0);
        public static final DirectoryType TMP = new DirectoryType("tmp", 0);
        public static final DirectoryType CACHE = new DirectoryType("cache", 0);
        public static final DirectoryType EXT_DOWNLOAD = new DirectoryType("download", 1);

        public final String name;
        public final int location;

        public DirectoryType(String name, int location) {
            this.name = name;
            this.location = location;
        }
    }

    /** Empties the temporary directory. */
    public static void clearCache() {
        FileUtils.clearDirectory(getDirectory(DirectoryType.TMP));
    }
}
