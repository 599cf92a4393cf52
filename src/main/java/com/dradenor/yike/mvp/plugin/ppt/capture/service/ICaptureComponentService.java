/*
 * Room component service for courseware screenshots; its one call takes an on/off flag.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Screenshots of the courseware. */
public interface ICaptureComponentService extends IComponentService {
    void doCapture(boolean isOn);
}
