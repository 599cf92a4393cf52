/*
 * Writes a byte array to a file path, replacing any existing content, and reports success as a
 * boolean while logging the size and any error under the PIC_DETECT tag.
 */
package com.dradenor.picdetect.tool;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTool {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean writeFile(String path, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, data}, null, changeQuickRedirect, true, 30959, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null array returns false before any file is opened, so no empty file is created.
        if (data == null) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=");
        stringBuilder.append(data.length);
        Log.e("PIC_DETECT", stringBuilder.toString());
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Any Exception, such as the FileNotFoundException thrown when the parent directory is
            // missing, is logged and turned into false; the stream is still closed in finally.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path));
            bufferedOutputStream.write(data, 0, data.length);
            bufferedOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("=");
            errorBuilder.append(e);
            Log.e("PIC_DETECT", errorBuilder.toString());
            return false;
        } finally {
            // Null when the FileOutputStream constructor threw, in which case there is nothing to
            // close; a failure while closing is only printed and does not change the returned
            // value.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
