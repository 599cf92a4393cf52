package com.baidu.homework.livecommon.baseroom.callback;

/**
 * The outcome of a permission request of the room's entry.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
