package com.syronix.export;

/**
 * The app's service that reports the page's statistics (the hybrid layer holds it by this type).
 */
public interface StatProvider {
}
