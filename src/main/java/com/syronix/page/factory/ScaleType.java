package com.syronix.page.factory;

/** The same page state helper, reached through a HybridFactory; {@link #refresh()} retries. */
public abstract class ScaleType extends com.syronix.page.provider.ScaleType {

    public void refresh() {
        onRetry();
    }
}
