package com.dradenor.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dradenor.ai.api.OnRecognizeCallback;

/**
 * Stand-in for the AI SDK's TFLite recogniser. With no model it cannot find hands or faces; it measures the picture
 * it is given instead: the mean luminance. A dark picture (mean below 30, the lens covered) counts as "too close"
 * for the distance modes and as "not attentive" (0) for attention; hand recognition finds nothing (""). A picture
 * that can't be read gives the "nothing found" result with notUpload set. Modes: 0 hand, 2 distance, 3 attention,
 * 4 distance (yaya).
 */
public class TfUtil {
    static final int DARK = 30;

    public void processImage(int mode, String path, String modelPath, OnRecognizeCallback callback) {
        long start = System.nanoTime();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        int luminance = bitmap == null ? -1 : meanLuminance(bitmap);
        OnRecognizeCallback.Result result;
        if (mode == 0) {
            result = new OnRecognizeCallback.Result("", mode);
        } else if (mode == 3) {
            result = new OnRecognizeCallback.Result(luminance < 0 || luminance >= DARK ? 1 : 0, mode);
        } else {
            result = new OnRecognizeCallback.Result(luminance >= 0 && luminance < DARK, mode);
        }
        result.notUpload = bitmap == null;
        float ms = (System.nanoTime() - start) / 1e6f;
        if (mode == 0) {
            ZybAISDK.handTime = ms;
        } else if (mode == 3) {
            ZybAISDK.attentionTime = ms;
        } else {
            ZybAISDK.distanceTime = ms;
        }
        ZybAISDK.extraInformation = "luminance=" + luminance;
        if (callback != null) {
            callback.onRecognised(path, result);
        }
    }

    static int meanLuminance(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return -1;
        }
        long sum = 0;
        int n = 0;
        int step = Math.max(1, Math.min(w, h) / 32);
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                n++;
            }
        }
        return (int) (sum / n);
    }
}
