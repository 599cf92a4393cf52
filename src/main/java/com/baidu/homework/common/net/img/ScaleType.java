package com.baidu.homework.common.net.img;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

/**
 * The request side of ImageLoader: load(url) fetches a picture through Glide for the context given
 * to ImageLoader.with.
 */
public class ScaleType {
    protected Context context;

    public RequestBuilder<Drawable> load(String url) {
        return Glide.with(context).load(url);
    }
}
