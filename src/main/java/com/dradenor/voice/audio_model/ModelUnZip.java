/*
 * unZipModel extracts the archive through unzip, then writes the directory and MD5 into the
 * caller's ModelResRoot, sends a statistics event and calls back. An IOException skips the record
 * update, so root only changes after a complete extraction. Files already written before the
 * failure stay on disk.
 */
package com.dradenor.voice.audio_model;

import android.util.Log;

import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded model archive into a directory named after its version, beside the archive, and fills in
 * the model record.
 */
public class ModelUnZip {
    private static final String TAG = "ModelUnZip";

    public static void unZipModel(boolean logEnable, File zipFile, String version, String md5, ModelResRoot root, InnerCallback callback) {
        // For example, archive /x/m.zip with version 3 unpacks into /x/model_3. Unpacking the same
        // version again overwrites files in that directory.
        File dir = new File(zipFile.getParentFile(), "model_" + version);
        try {
            unzip(zipFile, dir);
            root.resRoot = dir.getAbsolutePath();
            root.md5Cur = md5;
            // md5Pre is set to the new MD5 as well, so after unpacking both fields match.
            root.md5Pre = md5;
            if (logEnable) {
                Log.d(TAG, "unzipped to " + dir);
            }
            StatistUtils.modelUnZipSusRatio(Constant.STATUS_SUS, 0, "");
            if (callback != null) {
                // Code 0 carries the filled record as payload.
                callback.onSuccess(0, root);
            }
        } catch (IOException e) {
            // Only IOException is caught; any other exception reaches the caller and no callback
            // runs.
            e.printStackTrace();
            StatistUtils.modelUnZipSusRatio(Constant.STATUS_FAIL, 0, TAG + e.getMessage());
            if (callback != null) {
                callback.onFailure(0, e);
            }
        }
    }

    private static void unzip(File zipFile, File dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" resolves
                // outside dir and fails the test below. Adding the separator stops a sibling like
                // "model_3x" from passing as a prefix of "model_3".
                String outPath = out.getCanonicalPath();
                String dirPath = dir.getCanonicalPath();
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    // One bad entry aborts the whole archive.
                    throw new IOException("Entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for file entries whose directory entries are absent or come
                // later in the archive.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream reads end at the current entry's end. Only os is closed here,
                    // since zin must stay open for the next entry.
                    FileUtils.copyStream(zin, os);
                }
            }
        }
    }
}
