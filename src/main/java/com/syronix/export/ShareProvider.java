package com.syronix.export;

/**
 * The app's service that shares a page (the hybrid layer holds it by this type).
 */
public interface ShareProvider {
}
