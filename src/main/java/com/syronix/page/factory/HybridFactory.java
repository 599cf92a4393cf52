package com.syronix.page.factory;

/** Gives a hybrid fragment the parts of its page. */
public interface HybridFactory {
    ScaleType createScaleType();
}
