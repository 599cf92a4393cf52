/*
 * Turns a camera preview frame into a rotated JPEG file in a shared image directory, and can clear
 * that directory. The static initializer creates the directory on first class load, so
 * saveCompressed writes into it without checking. saveCompressed encodes the NV21 frame to JPEG in
 * memory, decodes it, rotates it 90 degrees and re-encodes it to the file at the requested
 * quality.
 */
package com.baidu.homework.common.camera.read;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.baidu.homework.common.camera.bitmap.BitmapUtils;
import com.baidu.homework.common.camera.CameraConfig;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ReadFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger2 logsLogger = new Logger2("ReadFileUtilsLogs", true);
    public static Logger2 logger = new Logger2("ReadFileUtils", true);
    /**
     * Resolved once at class load; every save and clear uses this same path.
     */
    private static final String imageDir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE) + "/jzl/images";

    static {
        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 保存压缩过的文件
     * 1.将yuv格式的byte格式转化为bitmap
     * 2.将bitmap旋转90度
     * 3.保存bitmap到本地
     *
     * @param bytes   raw byte
     * @param quality value of quality for jpeg compress
     * @return saved file, or null on failure
     */
    public static File saveCompressed(byte[] bytes, String fileName, int quality) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, fileName, quality}, null, changeQuickRedirect, true, 5849, new Class[]{byte[].class, String.class, int.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        logger.d("ReadFileUtils", "saveCompress quality = " + quality + " path = " + imageDir);

        // 质量{0-100}
        if (quality < 0 || quality > 100) {
            // Out-of-range quality falls back to the maximum: -5 and 150 both become 100, while 0
            // and 100 are kept.
            quality = 100;
        }

        FileOutputStream fos = null;
        File file = null;
        try {
            // The frame is read as NV21 using CameraConfig.previewSize at call time, so bytes must
            // match that width and height.
            YuvImage image = new YuvImage(bytes, ImageFormat.NV21, CameraConfig.previewSize.x, CameraConfig.previewSize.y, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // This in-memory pass always uses quality 80 and only feeds the decode; the caller's
            // quality applies to the final write.
            image.compressToJpeg(new Rect(0, 0, CameraConfig.previewSize.x, CameraConfig.previewSize.y), 80, stream);
            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
            Bitmap mBitmap = BitmapUtils.rotateBitmap(bmp, 90);
            file = new File(imageDir, fileName);
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
            return file;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure returns null; the partial file is deleted only when the output stream
            // had already been opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignored) {
                }
                file.delete();
            }
            return null;
        }
    }

    public static void clearImageDir() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deleteRecursively(imageDir);
    }

    public static void deleteRecursively(String p) {

        if (PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 5851, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty paths are logged as an error and nothing is deleted.
        if (p == null || TextUtils.isEmpty(p)) {
            logsLogger.e("ReadFileUtils", " 路径有问题，删除失败");
            return;
        }
        File f = new File(p);
        if (!f.exists()) {
            return;
        }
        // Directories are recursed into entry by entry but are not deleted themselves, so clearing
        // imageDir leaves the folder in place for later saves.
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                deleteRecursively(file.getPath());
            }
        } else {
            FileUtils.deleteFile(f);
        }
    }
}
