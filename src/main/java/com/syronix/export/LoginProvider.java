package com.syronix.export;

/**
 * The app's service that signs the user in for a page (the hybrid layer holds it by this type).
 */
public interface LoginProvider {
}
