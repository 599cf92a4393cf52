/*
 * Decodes image files into bitmaps at reduced size and rotates bitmaps. Every method except
 * getThumbnailBitmapFromFile and computeScaledSize first passes its arguments to PatchProxy.proxy.
 * When the returned result reports isSupported, the method returns that result and skips its own
 * body. In decodeSampledFile, a bounds-only decode reads the source size, computeScaledSize fits
 * the request to the source aspect ratio, computeSampleSize turns that into a power-of-two sample
 * size, and a second decode produces the bitmap. getThumbnailBitmapFromFile adds a pixel cap on
 * top of that path.
 */
package com.baidu.homework.common.camera.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When degree is 0 or b is null, the input comes back unchanged. Otherwise the bitmap is
     * rotated about its centre with filtering, and the result takes the rotated bounding box, so
     * 90 degrees on 400x300 gives 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{b, new Integer(degree)}, null, changeQuickRedirect, true, 5988, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }

        if (degree != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(
                        b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b = b2;
                }

            } catch (OutOfMemoryError ex) {
                // keep the unrotated bitmap when there is not enough memory
            }
        }

        return b;

    }


    /**
     * Makes two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight, and
     * the second decodes with the computed inSampleSize. A zero reqWidth or reqHeight means that
     * side is derived from the other, and both zero keeps the source size. Only config[0] is read,
     * and it overrides the ARGB_8888 default.
     */
    public static Bitmap decodeSampledFile(Context context,
                                           String pathName, int reqWidth, int reqHeight, int style, Bitmap.Config... config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, pathName, new Integer(reqWidth), new Integer(reqHeight), new Integer(style), config}, null, changeQuickRedirect, true, 6000, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.Config[].class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options opt = createDecodeOptions(context);
        if (config != null && config.length > 0) {
            opt.inPreferredConfig = config[0];
        }
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opt);
        int w = opt.outWidth;
        int h = opt.outHeight;
        // The height comes from the same helper with the width and height roles swapped. Example:
        // a 4000x3000 source with a 1000x1000 request gives reqW 1000 (1000*0.75 is not above
        // 1000) and reqH 750 (1000*4000/3000 exceeds 1000, so 1000/1.333 = 750), keeping 4:3.
        int reqW = computeScaledSize(reqWidth, reqHeight, w, h);
        int reqH = computeScaledSize(reqHeight, reqWidth, h, w);
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = computeSampleSize(w, h, reqW, reqH);
        return BitmapFactory.decodeFile(pathName, opt);
    }

    /**
     * Decodes the file sampled to fit width x height, then scales it down to at most maxPixels pixels.
     */
    public static Bitmap getThumbnailBitmapFromFile(Context context, String pathName, int width, int height, int maxPixels) {
        Bitmap bitmap = decodeSampledFile(context, pathName, width, height, 0);
        // The product is taken as long so large images don't overflow int. Both sides are scaled
        // by sqrt(maxPixels/area) to keep the aspect ratio: 2000x1500 with maxPixels 750000 gives
        // s = 0.5 and 1000x750. Neither side drops below 1.
        if (bitmap != null && maxPixels > 0 && (long) bitmap.getWidth() * bitmap.getHeight() > maxPixels) {
            double s = Math.sqrt((double) maxPixels / ((long) bitmap.getWidth() * bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * s)), Math.max(1, (int) (bitmap.getHeight() * s)), true);
        }
        return bitmap;
    }

    /**
     * Sampling by the larger of the two ratios keeps the side with that ratio at or above its
     * requested size, while the other side may fall below it. Example: 4000x3000 to 1000x800 gives
     * ratios 4 and 3.75, sample 4, decoded 1000x750. A ratio below 2, including an upscale, yields
     * 1.
     */
    private static int computeSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 6001, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        double scaleW = (double) srcWidth / reqWidth;
        double scaleH = (double) srcHeight / reqHeight;
        float scale = 1;
        double value = Math.max(scaleW, scaleH);
        // largest power of two not above the downscale factor
        while (true) {
            if ((float) (2 * scale) <= value) {
                scale = 2 * scale;
            } else
                break;
        }

        return (int) scale;
    }

    private static BitmapFactory.Options createDecodeOptions(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6002, new Class[]{Context.class}, BitmapFactory.Options.class);
        if (proxy.isSupported) {
            return (BitmapFactory.Options) proxy.result;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inInputShareable = true;
        return opt;
    }

    // Fits the requested size to the aspect ratio of the source
    private static int computeScaledSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight) {
        int w;


        // Returns a width only. Both zero keeps the source width, and a zero width scales the
        // source width by reqHeight/srcHeight. A zero height takes reqWidth as it is.
        if (reqWidth == 0 && reqHeight == 0) {
            w = srcWidth;
        } else if (reqWidth == 0) {
            w = (int) (srcWidth * ((double) reqHeight / (double) srcHeight));
        } else if (reqHeight == 0) {
            w = reqWidth;
        } else {

            double ratio = (double) srcHeight / srcWidth;
            double hr = reqHeight;

            // When the full requested width would need more height than requested, the height
            // becomes the limit. Source 4000x3000 with request 1000x600 gives 1000*0.75 = 750 >
            // 600, so w = 600/0.75 = 800.
            if (reqWidth * ratio > hr) {
                w = (int) (hr / ratio);
            } else {
                w = reqWidth;
            }
        }
        return w;
    }

    /**
     * Produces a bitmap of exactly w x h. It samples down by the smaller of the two integer
     * ratios, then extractThumbnail centre-crops and scales the result, recycling the intermediate
     * bitmap. w and h must be non-zero, or the integer division throws.
     */
    public static Bitmap decodeThumbnail(String pathName, int w, int h) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathName, new Integer(w), new Integer(h)}, null, changeQuickRedirect, true, 6011, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeFile(pathName, opt);
        // A bounds-only decode returns no bitmap, so this branch runs once the size has been read.
        if (bitmap == null) {
            int outh = opt.outHeight;
            int outw = opt.outWidth;
            Log.i("test", "optionsH" + outh + "optionsW" + outw);
            // Example: 4000x3000 for 64x84 gives min(62, 35) = 35. A source smaller than the
            // target gives 0, which is clamped to 1.
            int sampleSize = Math.min(outw / w, outh / h);
            opt.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, opt);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    /**
     * Decodes at full size in RGB_565, which uses two bytes per pixel and has no alpha, half the
     * memory of ARGB_8888.
     */
    public static Bitmap decodeFileRgb565(final String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 6013, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
