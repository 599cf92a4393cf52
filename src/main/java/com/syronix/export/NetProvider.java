package com.syronix.export;

/**
 * The app's service that makes a page's requests (the hybrid layer holds it by this type).
 */
public interface NetProvider {
}
