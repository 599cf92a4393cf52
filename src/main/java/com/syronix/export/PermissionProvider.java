package com.syronix.export;

/**
 * The app's service that asks for a page's permissions (the hybrid layer holds it by this type).
 */
public interface PermissionProvider {
}
