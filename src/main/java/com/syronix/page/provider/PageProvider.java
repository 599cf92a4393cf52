package com.syronix.page.provider;

/** Gives a hybrid fragment the parts of its page. */
public interface PageProvider {
    ScaleType createScaleType();
}
