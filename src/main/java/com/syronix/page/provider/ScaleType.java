package com.syronix.page.provider;

/**
 * Keeps a hybrid page's state view (loading, error, content) in step with its page.
 * {@link #refreshState()} is called after the page starts loading; {@link #onRetry()} when the
 * user asks to load it again.
 */
public abstract class ScaleType {

    public void refreshState() {
    }

    public void onRetry() {
    }
}
