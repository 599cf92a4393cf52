package com.syronix.export;

/**
 * The app's service that pays for a page (the hybrid layer holds it by this type).
 */
public interface PayProvider {
}
