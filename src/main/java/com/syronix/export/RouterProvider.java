package com.syronix.export;

/**
 * The app's service that opens the app's screens for a page (the hybrid layer holds it by this type).
 */
public interface RouterProvider {
}
