/*
 * Streams a content uri into a target file through the content resolver, creating the target's
 * folders first. An open or copy failure reaches the caller as IOException.
 */
package com.baidu.homework.common.camera.bitmap;

import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a uri (a gallery pick) into a file.
 */
public class UriFileCopier {
    public static void copy(Context context, Uri uri, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // openInputStream can answer null, which is raised as IOException so callers see one
            // failure type.
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            FileUtils.copyStream(in, out);
        }
    }
}
