/*
 * Declares the start, close and kill calls that the signal consumer drives for one interaction id.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

public interface IVideoRecordService extends IComponentService {
    void startRecord(final long interactId);

    void closeRecord(final long interactId);

    void killRecord(final long interactId);
}
