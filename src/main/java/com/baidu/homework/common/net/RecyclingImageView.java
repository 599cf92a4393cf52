/*
 * bind shows the placeholder, then either shows the error picture for an empty URL or starts a
 * Glide bitmap load into a target tied to this view. On success the bitmap is run through the
 * option when that option is a CoreType.Transformer; on failure the error picture is shown. A
 * resource id of 0 means no picture for that state.
 */
package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.image.transform.CoreType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image view that loads its picture from a URL (through Glide): the placeholder shows while loading, the
 * error picture when loading fails; a transformer (CoreType.Transformer) reshapes the loaded picture.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String url) {
        // Passes 0 for both ids, so nothing shows before the load and nothing replaces the picture
        // on failure.
        bind(url, 0, 0, null);
    }

    public void bind(String url, int placeholderResId, int errorResId) {
        bind(url, placeholderResId, errorResId, null);
    }

    public void bind(String url, int placeholderResId, final int errorResId, final Object option) {
        if (placeholderResId != 0) {
            // Set before the load starts, so it stays visible until the bitmap or the error
            // picture replaces it.
            setImageResource(placeholderResId);
        }
        // A null or empty URL starts no request at all.
        if (TextUtils.isEmpty(url)) {
            if (errorResId != 0) {
                setImageResource(errorResId);
            }
            return;
        }
        Glide.with(this).asBitmap().load(url).into(new CustomViewTarget<RecyclingImageView, Bitmap>(this) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // An option of any other type is ignored and the bitmap is shown as loaded.
                Bitmap shown = option instanceof CoreType.Transformer ? ((CoreType.Transformer) option).transform(resource) : resource;
                view.setImageBitmap(shown);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (errorResId != 0) {
                    view.setImageResource(errorResId);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
