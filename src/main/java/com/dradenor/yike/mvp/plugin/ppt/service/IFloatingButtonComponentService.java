package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The floating (question pick-up) button over the course area. */
public interface IFloatingButtonComponentService extends IComponentService {
    void setVisible(boolean visible);

    /** The tip next to the button; null clears it. */
    void updateTips(String tips);

    /** Takes the button away (true) until hide(false), whatever setVisible says. */
    void hide(boolean hide);
}
