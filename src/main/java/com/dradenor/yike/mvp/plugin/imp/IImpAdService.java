package com.dradenor.yike.mvp.plugin.imp;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.syronix.plugin.H5PluginController;

/** The ad an auditing student sees when leaving the room. */
public interface IImpAdService extends IComponentService {
    /** Shows the ad page; false when it is not shown (then the room leaves as usual). */
    boolean showImpAd(long courseId, long lessonId, H5PluginController h5PluginController);
}
