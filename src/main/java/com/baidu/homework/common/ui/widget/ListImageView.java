package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * An image view of a list or preview: shows a picture from a URL or from a local file.
 */
public class ListImageView extends RecyclingImageView {
    public ListImageView(Context context) {
        super(context);
    }

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicture(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
