package com.baidu.homework.common.camera.bitmap;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Copies a picked gallery picture into a file; the same as {@link UriFileCopier}.
 */
public class GalleryImageCopier {
    public static void copyUriToFile(Context context, Uri uri, File target) throws IOException {
        UriFileCopier.copy(context, uri, target);
    }
}
