package com.syronix.export;

/**
 * The app's service that loads a page's images (the hybrid layer holds it by this type).
 */
public interface ImageProvider {
}
