package com.bumptech.glide.e.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.b.d_2;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for an obfuscated name of Glide's request.target.CustomTarget: a CustomTarget for drawables that
 * hands Glide's ready callback on to onResourceReady(Object, d_2).
 */
public abstract class c_2 extends CustomTarget<Drawable> {

    public abstract void onResourceReady(Object resource, d_2<? super Object> transition);

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        d_2<? super Object> t = transition instanceof d_2 ? (d_2<? super Object>) transition : null;
        onResourceReady((Object) resource, t);
    }
}
