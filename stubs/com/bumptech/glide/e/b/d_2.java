package com.bumptech.glide.e.b;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for an obfuscated name of Glide's request.transition.Transition: the same interface.
 */
public interface d_2<R> extends Transition<R> {
}
