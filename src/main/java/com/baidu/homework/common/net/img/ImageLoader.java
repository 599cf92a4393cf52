package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a picture into an image view: with(context).load(bitmap).override(size).into(view). A size of
 * Integer.MIN_VALUE keeps the original size; another size scales the longer side to it.
 */
public class ImageLoader extends ScaleType {
    private Bitmap bitmap;
    private int size = Integer.MIN_VALUE;

    public static ImageLoader with(Context context) {
        ImageLoader loader = new ImageLoader();
        loader.context = context;
        return loader;
    }

    public ImageLoader load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ImageLoader override(int size) {
        this.size = size;
        return this;
    }

    public void into(ImageView view) {
        Bitmap b = bitmap;
        if (b != null && size > 0 && Math.max(b.getWidth(), b.getHeight()) > size) {
            float s = (float) size / Math.max(b.getWidth(), b.getHeight());
            b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * s)), Math.max(1, Math.round(b.getHeight() * s)), true);
        }
        view.setImageBitmap(b);
    }
}
