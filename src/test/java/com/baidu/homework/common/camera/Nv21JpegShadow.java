/*
 * Gives Robolectric a YuvImage.compressToJpeg: it converts the NV21 buffer to ARGB pixels, crops
 * them to the requested rect and encodes the result with Bitmap.compress.
 */
package com.baidu.homework.common.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/** YuvImage's JPEG encoder is native code Robolectric lacks: NV21 is turned into pixels here and encoded as JPEG. */
@Implements(YuvImage.class)
public class Nv21JpegShadow {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] nv21 = real.getYuvData();
        int w = real.getWidth();
        int h = real.getHeight();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = nv21[y * w + x] & 0xff;
                // Chroma starts after the w*h luma bytes, with one row per two image rows and x
                // rounded down to even; for w=8, h=4, pixel (5,3) reads index 32+8+4=44.
                int uv = w * h + (y / 2) * w + (x & ~1);
                // NV21 stores V before U, both centred on 128.
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // With chroma at 128, u and v are 0, so r, g and b all equal luma, giving grey.
                int r = clamp(lum + 1.402f * v);
                int g = clamp(lum - 0.344f * u - 0.714f * v);
                int b = clamp(lum + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float c) {
        // Rounds, then limits to 0..255; 300.4 gives 255 and -3 gives 0.
        return Math.max(0, Math.min(255, Math.round(c)));
    }
}
