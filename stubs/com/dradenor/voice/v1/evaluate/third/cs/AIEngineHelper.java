// Stand-in for the vendor speech SDK's helper that copies a resource out of the app's assets (AIEngineHelper).
package com.dradenor.voice.v1.evaluate.third.cs;

import android.content.Context;

import com.baidu.homework.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AIEngineHelper {
    /** Copies the asset to the files directory (once, unless overwrite) and answers its path, or null without it. */
    public static String extractResourceOnce(Context context, String name, boolean overwrite) {
        File out = new File(context.getFilesDir(), name);
        if (out.isFile() && !overwrite) {
            return out.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            FileUtils.copyStream(in, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
