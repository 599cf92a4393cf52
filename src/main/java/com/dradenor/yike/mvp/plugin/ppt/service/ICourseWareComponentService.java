/*
 * Room component service for the courseware area: a query for its half-container layout, plus
 * setters for whether its controls show and whether it is visible.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's courseware area. */
public interface ICourseWareComponentService extends IComponentService {

    boolean isHalfContainer();

    void setCoursewareControlShowing(boolean showing);

    void visibilityCourseWareComponent(boolean visible);
}
