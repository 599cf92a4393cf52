package com.syronix.export;

/**
 * The app's service that answers a page's questions about the user (the hybrid layer holds it by this type).
 */
public interface UserProvider {
}
