/*
 * Static helpers that turn raw three-byte-per-pixel buffers into bitmaps or JPEG data, save
 * bitmaps to files, rotate them to match EXIF orientation, and shrink images picked by URI into
 * temporary JPEG files. Raw bytes pass through byteToUnsignedInt and toPixelColors into
 * bgrToBitmap or rgbToBitmap, whose result bgrToJpeg and saveBgrToJpeg compress. compressUriToFile
 * decodes a URI, optionally calls correctOrientation (which uses rotateBitmap), then uses
 * compressToSize to lower JPEG quality until a size limit is met. Every method except
 * byteToUnsignedInt first passes its arguments and the shared changeQuickRedirect field to
 * PatchProxy.proxy and returns that result instead when it reports isSupported.
 */
package com.baidu.homework.activity.user.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.mall.util.BitmapDecoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zhihu.matisse.internal.a.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Shared by every PatchProxy.proxy call in this class; the methods run their own bodies
     * whenever the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads only the image header (inJustDecodeBounds), so no pixel memory is allocated; returns
     * null when the file is missing or not a decodable image.
     */
    public static String getImageMimeType(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 4185, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Options bounds = new Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, bounds);
        return bounds.outMimeType;
    }

    /**
     * Maps the header MIME type by substring: a type containing "png" gives PNG, one containing
     * "webp" gives WEBP, and anything else, including a null type from an unreadable file, falls
     * back to JPEG.
     */
    public static CompressFormat getCompressFormat(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 4186, new Class[]{String.class}, CompressFormat.class);
        if (proxyResult.isSupported) {
            return (CompressFormat) proxyResult.result;
        }
        String mimeType = getImageMimeType(imgPath);
        CompressFormat format = CompressFormat.JPEG;
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.contains("png")) {
                format = CompressFormat.PNG;
            } else if (mimeType.contains("webp")) {
                format = CompressFormat.WEBP;
            }
        }
        return format;
    }

    /**
     * Writes the bitmap in the requested format, then checks the written file by decoding its
     * bounds; the bitmap is only written a second time when that check fails. Errors are printed,
     * not thrown, so callers get no signal of failure.
     */
    public static void saveBitmapWithRetry(Bitmap bitmap, File target, CompressFormat format, int quality, String originPath) {
        if (!PatchProxy.proxy(new Object[]{bitmap, target, format, Integer.valueOf(quality), originPath}, null, changeQuickRedirect, true, 4187, new Class[]{Bitmap.class, File.class, CompressFormat.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            try (FileOutputStream fos = new FileOutputStream(target)) {
                bitmap.compress(format, quality, fos);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            Options bounds = new Options();
            bounds.inJustDecodeBounds = true;
            // A width of 0 or less covers both an undecodable file and one the first write never
            // produced, since the catch above swallows open and compress errors.
            BitmapFactory.decodeFile(target.getAbsolutePath(), bounds);
            // The written file could not be decoded; retry with the format of the original image
            if (bounds.outWidth <= 0) {
                // If originPath's format is the same as format, this second attempt repeats the
                // first write unchanged.
                CompressFormat originFormat = getCompressFormat(originPath);
                try (FileOutputStream newfos = new FileOutputStream(target)) {
                    bitmap.compress(originFormat, quality, newfos);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts BGR bytes to an ARGB bitmap and compresses it at quality 100 in memory; returns
     * null when the bitmap can't be built or compress reports false.
     */
    public static byte[] bgrToJpeg(byte[] data, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 4188, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        Bitmap bitmap = bgrToBitmap(data, width, height);
        byte[] result = null;
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            boolean compressResult = bitmap.compress(CompressFormat.JPEG, 100, stream);
            Log.d("devlog", "bgrToJpeg compressResult =" + compressResult);
            stream.flush();
            if (compressResult) {
                result = stream.toByteArray();
            }
            stream.close();
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e2) {
            e2.printStackTrace();
            return result;
        }
    }

    /**
     * Same conversion as bgrToJpeg but writes straight to filePath, overwriting existing content.
     * The compress result is only logged, so true means the stream opened and closed without an
     * I/O exception, not that encoding succeeded.
     */
    public static boolean saveBgrToJpeg(byte[] data, String filePath, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, filePath, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 4190, new Class[]{byte[].class, String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Bitmap bitmap = bgrToBitmap(data, width, height);
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                Log.d("devlog", "bgrToJpeg compressResult =" + bitmap.compress(CompressFormat.JPEG, 100, fos));
                fos.flush();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Bitmap.createBitmap reads width*height colors row by row with stride width, so data must
     * hold at least 3*width*height bytes; a shorter buffer or a non-positive size makes
     * createBitmap throw, and nothing here catches it.
     */
    public static Bitmap bgrToBitmap(byte[] data, int width, int height) {
        boolean success = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 4191, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Passing true makes the first byte of each triple the blue channel.
        int[] colors = toPixelColors(data, true);
        if (colors == null) {
            Log.d("devlog", "rgb2Bitmap colors == null");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, 0, width, width, height, Config.ARGB_8888);
        StringBuilder append = new StringBuilder().append("rgb2Bitmap 获取bitmap成功：");
        if (bitmap == null) {
            success = false;
        }
        Log.d("devlog", append.append(success).toString());
        return bitmap;
    }

    /**
     * Identical to bgrToBitmap except that each byte triple is read as red, green, blue.
     */
    public static Bitmap rgbToBitmap(byte[] data, int width, int height) {
        boolean success = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 4192, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int[] colors = toPixelColors(data, false);
        if (colors == null) {
            Log.d("devlog", "rgb2Bitmap colors == null");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, 0, width, width, height, Config.ARGB_8888);
        StringBuilder append = new StringBuilder().append("rgb2Bitmap 获取bitmap成功：");
        if (bitmap == null) {
            success = false;
        }
        Log.d("devlog", append.append(success).toString());
        return bitmap;
    }

    // Packs every three bytes into one opaque ARGB pixel; an incomplete trailing triple becomes a black pixel
    public static int[] toPixelColors(byte[] rgb, boolean isBgr) {
        // A null array fails at rgb.length; an empty one returns null, which both bitmap builders
        // treat as failure.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rgb, Byte.valueOf(isBgr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4193, new Class[]{byte[].class, Boolean.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int rgbLen = rgb.length;
        if (rgbLen == 0) {
            return null;
        }
        boolean hasRemainder = false;
        if (rgbLen % 3 != 0) {
            hasRemainder = true;
        }
        // Rounds up so a partial triple still gets a slot: 7 bytes give 2 full pixels plus 1
        // extra, colorLen 3.
        int colorLen = hasRemainder ? (rgbLen / 3) + 1 : rgbLen / 3;
        int[] colors = new int[colorLen];
        if (hasRemainder) {
            // Stops one short of colorLen so the partial triple is never indexed past the array
            // end; its one or two leftover bytes are ignored.
            for (int i = 0; i < colorLen - 1; i++) {
                int R = byteToUnsignedInt(rgb[i * 3]);
                int G = byteToUnsignedInt(rgb[(i * 3) + 1]);
                int B = byteToUnsignedInt(rgb[(i * 3) + 2]);
                if (isBgr) {
                    // With isBgr the first byte of each triple is blue and lands in the low bits;
                    // bytes {0x10, 0x20, 0x30} give 0xFF302010.
                    colors[i] = (B << 16) | (G << 8) | R | 0xff000000;
                } else {
                    // Without isBgr the first byte is red and lands in bits 16-23; bytes {0x10,
                    // 0x20, 0x30} give 0xFF102030.
                    colors[i] = B | ((R << 16) | (G << 8)) | 0xff000000;
                }
            }
            // This is 0xFF000000 as a signed int, the opaque black fill named in the comment above
            // the method.
            colors[colorLen - 1] = -16777216;
        } else {
            // Same packing as the branch above for byte counts that divide evenly by 3, with no
            // padding pixel.
            for (int i = 0; i < colorLen; i++) {
                int R = byteToUnsignedInt(rgb[i * 3]);
                int G = byteToUnsignedInt(rgb[(i * 3) + 1]);
                int B = byteToUnsignedInt(rgb[(i * 3) + 2]);
                if (isBgr) {
                    colors[i] = (B << 16) | (G << 8) | R | 0xff000000;
                } else {
                    colors[i] = B | ((R << 16) | (G << 8)) | 0xff000000;
                }
            }
        }
        return colors;
    }

    /**
     * Rebuilds the byte from its two nibbles, giving 0 to 255 with the sign dropped: byte -1 gives
     * 15*16+15 = 255, and byte -128 has high nibble 8, giving 128.
     */
    public static int byteToUnsignedInt(byte data) {
        return ((data >> 4) & 15) * 16 + (data & 15);
    }

    /**
     * Returns false for a null bitmap or file, unmounted external storage, or any exception while
     * writing; otherwise returns what compress reported. Missing parent directories are created
     * first.
     */
    public static boolean saveImage(Bitmap bitmap, File file, CompressFormat format, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, file, format, Integer.valueOf(quality)}, null, changeQuickRedirect, true, 4216, new Class[]{Bitmap.class, File.class, CompressFormat.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (bitmap == null || file == null) {
            return false;
        }
        // The literal "mounted" is the value of Environment.MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (!state.equals("mounted")) {
            return false;
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        boolean result;
        try {
            fos = new FileOutputStream(file);
            result = bitmap.compress(format, quality, fos);
            fos.flush();
            // Gallery insertion and the media-scanner broadcast only happen after a successful
            // encode, and their FileNotFoundException does not change the returned result.
            if (result) {
                // Register the saved image with the media gallery
                try {
                    MediaStore.Images.Media.insertImage(AppContextHolder.getContext().getContentResolver(), file.getPath(), "cameraPhoto", "ExampleApp");
                    AppContextHolder.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
            return false;
        }
        try {
            fos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the EXIF Orientation tag (default 1 when absent) and rotates for values 6, 3 and 8 by
     * 90, 180 and 270 degrees. Other values, an empty path, or any error return the input bitmap.
     * After a rotation the result can be null, because rotateBitmap returns null when every
     * attempt runs out of memory.
     */
    public static Bitmap correctOrientation(String path, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, bitmap}, null, changeQuickRedirect, true, 4225, new Class[]{String.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        try {
            if (TextUtils.isEmpty(path)) {
                return bitmap;
            }
            ExifInterface exif = new ExifInterface(path);
            int orientaion = exif.getAttributeInt("Orientation", 1);
            if (orientaion != 6 && orientaion != 3 && orientaion != 8) {
                return bitmap;
            }
            if (orientaion == 6) {
                bitmap = rotateBitmap(bitmap, 90);
            } else if (orientaion == 3) {
                bitmap = rotateBitmap(bitmap, 180);
            } else if (orientaion == 8) {
                bitmap = rotateBitmap(bitmap, 270);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e2) {
            e2.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The input bitmap is left as is and a new rotated copy is returned, or null if all four
     * attempts fail.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap bitmap2 = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(degrees)}, null, changeQuickRedirect, true, 4226, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Matrix m = new Matrix();
        m.setRotate((float) degrees);
        // On out-of-memory, retry with the output halved in size each time
        try {
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            try {
                // postScale accumulates on the same matrix, so the attempts render at full, half,
                // quarter and eighth size; a 4000x3000 image turned 90 degrees comes out
                // 3000x4000, then 1500x2000, 750x1000, 375x500.
                m.postScale(0.5f, 0.5f);
                bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError ex2) {
                ex2.printStackTrace();
                try {
                    m.postScale(0.5f, 0.5f);
                    bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                } catch (OutOfMemoryError ex3) {
                    try {
                        m.postScale(0.5f, 0.5f);
                        bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    } catch (OutOfMemoryError ex4) {
                        ex4.printStackTrace();
                    }
                }
            }
        }
        return bitmap2;
    }

    /**
     * Decodes the URI through BitmapDecoder with the width and height limits, optionally rotates
     * it by EXIF data, and writes a size-limited JPEG to the temporary directory. Returns null
     * only for a null URI or a failed decode; after that the File is returned even if writing it
     * threw.
     */
    public static File compressUriToFile(Context context, Uri uri, String photoPath, int width, int height, int quality, int maxKSize, boolean isCorrectPhotoOrientation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, photoPath, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(quality), Integer.valueOf(maxKSize), Byte.valueOf(isCorrectPhotoOrientation ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4228, new Class[]{Context.class, Uri.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        String path = null;
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = BitmapDecoder.decodeUri(context, uri, width, height);
        if (bitmap == null) {
            return null;
        }
        if (isCorrectPhotoOrientation) {
            try {
                // An explicit photoPath wins; otherwise the path comes from c_2.a, and any
                // exception there just skips the rotation.
                path = photoPath != null ? photoPath : c_2.a(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (path != null) {
                bitmap = correctOrientation(path, bitmap);
            }
        }
        // The name depends only on the current millisecond, so two calls in the same millisecond
        // target the same file and the later write replaces the earlier one.
        String fileName = "tmp-" + System.currentTimeMillis();
        String thumbnailName = fileName + ".jpg";
        File thumbComressedfile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP), thumbnailName);
        ByteArrayOutputStream baos = compressToSize(quality, maxKSize, bitmap);
        try {
            FileOutputStream fos = new FileOutputStream(thumbComressedfile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        }
        return thumbComressedfile;
    }

    /**
     * Compresses once at the caller's quality and returns that stream unchanged if it already fits
     * within maxKSize kilobytes.
     */
    private static ByteArrayOutputStream compressToSize(int quality, int maxKSize, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(quality), Integer.valueOf(maxKSize), bitmap}, null, changeQuickRedirect, true, 4229, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class}, ByteArrayOutputStream.class);
        if (proxyResult.isSupported) {
            return (ByteArrayOutputStream) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, quality, baos);
        // Lower the JPEG quality in steps of 5 until the output fits in maxKSize kilobytes
        int currentQuality = 100;
        // Integer division lets the output exceed the limit by up to 1023 bytes: with maxKSize
        // 200, 205823 bytes gives 200 and is accepted. If even quality 0 is too big, the loop ends
        // there and that larger output is returned.
        while (currentQuality > 0 && baos.toByteArray().length / 1024 > maxKSize) {
            // reset empties the stream so each pass holds only the newest encoding, not one
            // appended to the last.
            baos.reset();
            currentQuality -= 5;
            bitmap.compress(CompressFormat.JPEG, currentQuality, baos);
            int size = baos.toByteArray().length;
        }
        return baos;
    }
}
