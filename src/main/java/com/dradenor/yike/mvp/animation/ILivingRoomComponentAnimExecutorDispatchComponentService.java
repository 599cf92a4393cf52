package com.dradenor.yike.mvp.animation;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Switches the room between its normal, half and full-screen layouts. */
public interface ILivingRoomComponentAnimExecutorDispatchComponentService extends IComponentService {

    /** To full screen (true) or back to normal (false); the page is answered when the switch is done. */
    void switchToHalfOrNormal(boolean toFull, HybridWebView.WebCallback callback, boolean fromPage);

    /** To full screen (true) or back to normal (false). */
    void switchBetweenFullAndNormal(boolean toFull);

    boolean isInNormalScreenStatus();

    boolean isInFullScreenStatus();
}
