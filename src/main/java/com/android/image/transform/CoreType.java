/*
 * Turns a source bitmap into a new ARGB_8888 bitmap, either as a centred circle crop or as a copy
 * with rounded corners, through the Transformer interface. Both paint the source through a clamped
 * BitmapShader onto a fresh canvas, and neither draws into the source bitmap.
 */
package com.android.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap transformations applied to a loaded image before it shows.
 */
public class CoreType {

    public interface Transformer {
        Bitmap transform(Bitmap source);
    }

    /** Crops the image to the circle inside its shorter side. */
    public static class CircleTransformer implements Transformer {
        @Override
        public Bitmap transform(Bitmap source) {
            // The output side is the shorter dimension; for example, a 300x200 source gives a
            // 200x200 bitmap.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader so the circle samples the middle of the source: for 300x200 the
            // translation is (-50, 0), which drops 50 px on each side of the wider axis.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Draws a circle of radius size/2 centred in the square; pixels outside it stay
            // transparent in the ARGB_8888 output.
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return out;
        }
    }

    /** Rounds the image's corners by a radius in pixels. */
    public static class RoundCornerTransformer implements Transformer {
        /**
         * Corner radius in pixels, used for both the x and the y radius.
         */
        private final float radius;

        public RoundCornerTransformer(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The output keeps the source size, and the pixels cut off at the corners stay
            // transparent.
            new Canvas(out).drawRoundRect(0, 0, source.getWidth(), source.getHeight(), radius, radius, paint);
            return out;
        }
    }
}
