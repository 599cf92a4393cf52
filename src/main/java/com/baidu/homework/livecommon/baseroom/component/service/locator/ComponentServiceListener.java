/*
 * Callbacks for a service entering or leaving the room registry, run after its keys are updated.
 */
package com.baidu.homework.livecommon.baseroom.component.service.locator;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

public interface ComponentServiceListener {

    void onComponentServiceInstalled(AbsComponentService service);

    void onComponentServiceUnInstalled(AbsComponentService service);
}
