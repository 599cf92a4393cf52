package com.baidu.homework.router.service;

/**
 * The result of a runtime permission request, under the name the room's interactions use.
 */
public interface PermissionCallback extends PermissionResultCallback {
}
