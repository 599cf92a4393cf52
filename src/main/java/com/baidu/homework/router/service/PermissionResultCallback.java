package com.baidu.homework.router.service;

/**
 * Result of a runtime permission request.
 */
public interface PermissionResultCallback {
    void onPermissionSuccess();

    void onPermissionFail();

    /** The user denied it for good ("don't ask again"). */
    void onHasAlwaysDeniedPermissionFail();
}
