/*
 * Extracts a zip bundled in the app's assets into a folder on the device, off the main thread.
 * unzipAssetZipToSdCard starts an AsyncTask whose doInBackground opens the asset and feeds it to
 * unzip. onPostExecute turns the boolean outcome into onUnzipComplete or onUnzipFailed on the
 * callback. The Context is held only weakly, so if it is collected before the work runs, the task
 * reports failure instead of keeping it alive.
 */
package com.dradenor.picdetect.tool;

import android.content.Context;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetsTool {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void unzipAssetZipToSdCard(Context context, String assetFilePath, String sdCardFolderPath, UnzipAssetZipCallback unzipAssetZipCallback) {
        if (PatchProxy.proxy(new Object[]{context, assetFilePath, sdCardFolderPath, unzipAssetZipCallback}, null, changeQuickRedirect, true, 30952, new Class[]{Context.class, String.class, String.class, UnzipAssetZipCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new task; AsyncTask requires execute to be called from the main
        // thread, and the callback later fires on that thread too.
        new UnzipAssetZipTask(context, assetFilePath, sdCardFolderPath, unzipAssetZipCallback).execute(new Void[0]);
    }

    public static class UnzipAssetZipTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String assetFilePath;
        private final UnzipAssetZipCallback callback;
        private final WeakReference<Context> contextRef;
        private final String sdCardFolderPath;

        public UnzipAssetZipTask(Context context, String assetFilePath, String sdCardFolderPath, UnzipAssetZipCallback unzipAssetZipCallback) {
            this.contextRef = new WeakReference<>(context);
            this.assetFilePath = assetFilePath;
            this.sdCardFolderPath = sdCardFolderPath;
            this.callback = unzipAssetZipCallback;
        }

        public Boolean doInBackground(Void... voids) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 30955, new Class[]{Void[].class}, Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Read once; the strong local then keeps the Context reachable for the rest of the
            // background work.
            Context context = this.contextRef.get();
            if (context == null) {
                return false;
            }
            try {
                // An IOException from opening the asset, such as a name not found in assets,
                // becomes false; unzip handles its own IOExceptions and also returns false.
                return Boolean.valueOf(AssetsTool.unzip(context.getAssets().open(this.assetFilePath), this.sdCardFolderPath));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        public void onPostExecute(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 30956, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // callback is used without a null check, so unzipAssetZipToSdCard needs a non-null
            // callback.
            if (success.booleanValue()) {
                this.callback.onUnzipComplete();
            } else {
                this.callback.onUnzipFailed();
            }
        }
    }

    public interface UnzipAssetZipCallback {
        void onUnzipComplete();

        void onUnzipFailed();
    }

    /**
     * Writes every entry of the stream under destFolderPath, keeping each entry's relative path,
     * and returns true only when the end of the archive is reached without an IOException.
     */
    private static boolean unzip(InputStream inputStream, String destFolderPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, destFolderPath}, null, changeQuickRedirect, true, 30953, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            // A single 1 KB copy buffer is reused across all entries.
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    // Skipped entries are not closed here, and getNextEntry moves past them
                    // anyway; only names that begin with .DS_Store match, so "a/.DS_Store" is not
                    // skipped.
                    String name = nextEntry.getName();
                    // skip macOS archive metadata
                    if (!name.startsWith("__MACOSX/")) {
                        if (!name.startsWith(".DS_Store")) {
                            // The entry name resolves relative to destFolderPath, so "x/y.bin"
                            // becomes destFolderPath/x/y.bin.
                            File file = new File(destFolderPath, name);
                            if (!nextEntry.isDirectory()) {
                                // Parents are created on demand because an archive need not list a
                                // directory entry before the files inside it.
                                File parentFile = file.getParentFile();
                                if (parentFile != null && !parentFile.exists()) {
                                    parentFile.mkdirs();
                                }
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                while (true) {
                                    int read = zipInputStream.read(buffer);
                                    // read signals the end of the current entry, not of the whole
                                    // archive, so this loop copies exactly one entry.
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                } finally {
                                    // Each output file is closed even if a read or write throws,
                                    // before the error reaches the handler below.
                                    fileOutputStream.close();
                                }
                            } else {
                                file.mkdirs();
                            }
                            zipInputStream.closeEntry();
                        }
                    }
                } catch (Throwable error) {
                    // On any error the zip stream is closed, a failure in that close is ignored,
                    // and the original error is rethrown; an IOException then becomes false below,
                    // while any other Throwable leaves the method.
                    try {
                        zipInputStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw error;
                }
            }
            // Closing the zip stream also closes the buffered stream and the asset stream beneath
            // it.
            zipInputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
