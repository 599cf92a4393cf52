/*
 * Saves camera frames and bitmaps as JPEG images, either to a caller-chosen file or to the public
 * picture gallery. An NV21 preview buffer is turned into a Bitmap by encoding it to an in-memory
 * JPEG, decoding that and rotating it 90 degrees, with dimensions taken from
 * CameraConfig.previewSize. saveBitmap writes to shared external storage below API 29 and through
 * MediaStore from API 29 on. Gallery saving only happens while the KEY_SAVE_ALBUM preference is
 * true. Each method first asks PatchProxy whether a replacement handles the call, and if so
 * returns that result instead.
 */
package com.baidu.homework.common.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.camera.bitmap.BitmapUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BitmapFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger2 logger = new Logger2("BitmapFileUtils", true);
    /**
     * Path below the app's external files directory, built and created by the static initializer
     * when the class loads.
     */
    private static final String imageDir;
    /**
     * Cached copy of the KEY_SAVE_ALBUM preference; the save methods read it again before they use
     * it.
     */
    private static boolean saveAlbum = false;

    /**
     * Converts an NV21 frame to a rotated JPEG file at dir/fileName and returns it, or returns
     * null if any step throws; the frame size must already be in CameraConfig.previewSize.
     */
    public static File saveCompressed(byte[] yuvBuffer, String fileName, String dir, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yuvBuffer, fileName, dir, new Integer(quality)}, null, changeQuickRedirect, true, 5259, new Class[]{byte[].class, String.class, String.class, Integer.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        logger.d("BitmapFileUtils", "saveCompress quality = " + quality + " path = " + dir);
        // An out-of-range quality falls back to the maximum, so -1 or 150 both become 100, while 0
        // and 100 are kept.
        if (quality < 0 || quality > 100) {
            quality = 100;
        }
        try {
            // The width and height passed here must match the buffer, so chooseSizeForPoint has to
            // run before this to fill previewSize.
            YuvImage image = new YuvImage(yuvBuffer, ImageFormat.NV21, CameraConfig.previewSize.x, CameraConfig.previewSize.y, null);
            OutputStream stream = new ByteArrayOutputStream();
            // This first JPEG pass always uses quality 80 and is only a step towards a decodable
            // Bitmap; the caller's quality applies to the final write.
            image.compressToJpeg(new Rect(0, 0, CameraConfig.previewSize.x, CameraConfig.previewSize.y), 80, stream);
            // The rotation swaps the axes, so a 1920x1080 preview frame gives a 1080x1920 bitmap.
            Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeByteArray(((ByteArrayOutputStream) stream).toByteArray(), 0, ((ByteArrayOutputStream) stream).toByteArray().length), 90);
            File file = new File(dir, fileName);
            // Try-with-resources closes the file stream even when compress throws.
            try (OutputStream fileStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileStream);
            }
            return file;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a preview frame the same way as saveCompressed and hands the bitmap to saveBitmap;
     * it does nothing when album saving is off or the buffer is null.
     */
    public static void saveYuv(Context context, byte[] yuvBuffer) {
        if (PatchProxy.proxy(new Object[]{context, yuvBuffer}, null, changeQuickRedirect, true, 5260, new Class[]{Context.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The preference is read on each call, so the debug page's toggle takes effect at once.
        saveAlbum = PrefUtils.getBoolean(CameraPreference.KEY_SAVE_ALBUM);
        if (!saveAlbum) {
            return;
        }
        if (yuvBuffer == null) {
            return;
        }
        YuvImage image = new YuvImage(yuvBuffer, ImageFormat.NV21, CameraConfig.previewSize.x, CameraConfig.previewSize.y, null);
        OutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, CameraConfig.previewSize.x, CameraConfig.previewSize.y), 80, baos);
        Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeByteArray(((ByteArrayOutputStream) baos).toByteArray(), 0, ((ByteArrayOutputStream) baos).toByteArray().length), 90);
        saveBitmap(context, bitmap);
    }

    /**
     * Sends the bitmap to the gallery path that suits the OS version and logs whether it worked; a
     * null bitmap or the preference being off returns early.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 5261, new Class[]{Context.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        saveAlbum = PrefUtils.getBoolean(CameraPreference.KEY_SAVE_ALBUM);
        if (!saveAlbum) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        boolean result = true;
        // Below API 29 the file is written straight into shared storage; from 29 on, the write
        // goes through MediaStore with a relative path.
        if (Build.VERSION.SDK_INT < 29) {
            if (!saveToExternalStorage(context, bitmap)) {
                result = false;
            }
        } else if (!saveToMediaStore(context, bitmap)) {
            result = false;
        }
        logger.d("BitmapFileUtils", "saveImage result:" + result);
    }

    /**
     * Inserts a pending MediaStore image row, streams the JPEG into it at quality 100, then clears
     * the pending flag; it returns false if the insert, the compress or the stream fails.
     */
    private static boolean saveToMediaStore(Context context, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 5262, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Long timestamp = Long.valueOf(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // The name combines the fixed prefix with the formatted timestamp, so two saves within the
        // same second produce the same display name.
        String name = String.format("pic_jzl_%s.jpg", format.format(new Date(timestamp.longValue())));
        ContentValues values = new ContentValues();
        values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "pic_jzl");
        values.put("_display_name", name);
        values.put("mime_type", "image/jpeg");
        // MediaStore dates are in seconds, so a timestamp of 1000000000 ms gives 1000000 for
        // date_added and (1000000000 + 86400000) / 1000 = 1086400 for date_expires.
        values.put("date_added", Long.valueOf(timestamp.longValue() / 1000));
        values.put("date_modified", Long.valueOf(timestamp.longValue() / 1000));
        values.put("date_expires", Long.valueOf((timestamp.longValue() + 86400000) / 1000));
        // Keep the entry pending until the image data has been written
        values.put("is_pending", (Integer) 1);
        ContentResolver resolver = context.getContentResolver();
        // A null Uri means the row was not created, so there is nothing to write to or clean up.
        Uri mediaStoreUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mediaStoreUri == null) {
            return false;
        }
        try {
            // openOutputStream can return null; the close calls below check for that.
            OutputStream stream = resolver.openOutputStream(mediaStoreUri);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            // When compress reports failure, the row stays pending with its expiry set and false
            // is returned.
            if (!compressed) {
                if (stream != null) {
                    stream.close();
                }
                return false;
            }
            if (stream != null) {
                stream.close();
            }
            // Clearing the values first makes the update change only these two columns; a null
            // date_expires keeps the finished image from expiring.
            values.clear();
            values.put("is_pending", (Integer) 0);
            values.putNull("date_expires");
            resolver.update(mediaStoreUri, values, null, null);
            return true;
        } catch (IOException e) {
            // The two-argument delete that takes a Bundle is only called on API 30 and above; on
            // lower versions the pending row is left as it is.
            if (Build.VERSION.SDK_INT >= 30) {
                resolver.delete(mediaStoreUri, null);
            }
            return false;
        }
    }

    /**
     * Writes the bitmap at quality 60 into a folder at the root of external storage and asks the
     * media scanner to index it; it returns the compress result, or false on an I/O error.
     */
    private static boolean saveToExternalStorage(Context context, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 5263, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pic_jzl");
        if (!file.exists()) {
            // mkdir creates only the last path segment, which is enough because the storage root
            // already exists.
            file.mkdir();
        }
        // Naming the file with the current millisecond makes files unique unless two saves fall in
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(imageFile);
            // The scan broadcast goes out even when compress returned false, so a partly written
            // file may still be indexed.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            if (result) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static {
        // Runs once when the class loads and needs the application context to be available
        // already.
        imageDir = AppContextHolder.getApplication().getBaseContext().getExternalFilesDir(null) + "/airclass/images";
        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Seeds the cached flag; saveYuv and saveBitmap overwrite it on every call.
        saveAlbum = PrefUtils.getBoolean(CameraPreference.KEY_SAVE_ALBUM);
    }
}
