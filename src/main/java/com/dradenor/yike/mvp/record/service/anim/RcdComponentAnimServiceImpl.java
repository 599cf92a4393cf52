package com.dradenor.yike.mvp.record.service.anim;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;

/**
 * Switches the record room between its normal layout and full screen as the live room does (the
 * room's containers, course and courseware areas among them, change); in full screen the room's
 * left layer is hidden too.
 */
public class RcdComponentAnimServiceImpl extends LivingRoomComponentAnimExecutorDispatchComponentServiceImpl {

    private final ViewGroup leftLayout;

    public RcdComponentAnimServiceImpl(CoreType coreType, ViewGroup courseContainer, ViewGroup pptContainer, ViewGroup leftLayout, ViewGroup room) {
        super(coreType);
        this.leftLayout = leftLayout;
    }

    /** The service as built, ready to install. */
    public RcdComponentAnimServiceImpl build() {
        return this;
    }

    @Override
    public void switchToHalfOrNormal(boolean toFull, HybridWebView.WebCallback callback, boolean fromPage) {
        super.switchToHalfOrNormal(toFull, callback, fromPage);
        followLeftLayout();
    }

    @Override
    public void switchBetweenFullAndNormal(boolean animate) {
        super.switchBetweenFullAndNormal(animate);
        followLeftLayout();
    }

    private void followLeftLayout() {
        if (leftLayout != null) {
            leftLayout.setVisibility(isInFullScreenStatus() ? View.GONE : View.VISIBLE);
        }
    }
}
