package com.baidu.homework.router.service.photo;

/**
 * The photo service under its second name (see com.baidu.homework.router.service.PhotoCameraService).
 */
public interface PhotoCameraService extends com.baidu.homework.router.service.PhotoCameraService {
}
