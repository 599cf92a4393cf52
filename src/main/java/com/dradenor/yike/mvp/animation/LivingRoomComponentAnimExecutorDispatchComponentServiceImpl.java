package com.dradenor.yike.mvp.animation;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

/**
 * Switches the live room between its normal layout and full screen (the courseware alone): the
 * room's containers change, and the room's view model tells the views that follow the state.
 */
public class LivingRoomComponentAnimExecutorDispatchComponentServiceImpl extends AbsComponentService
        implements ILivingRoomComponentAnimExecutorDispatchComponentService {
    private boolean fullScreen;

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(CoreType provider) {
        super(provider);
    }

    @Override
    public void switchToHalfOrNormal(boolean toFull, HybridWebView.WebCallback callback, boolean fromPage) {
        setFullScreen(toFull);
        if (callback != null) {
            callback.call("{\"isFullScreen\":" + (fullScreen ? 1 : 0) + "}");
        }
    }

    /**
     * Toggles between the two layouts, whatever the flag: the control bar's button, and the
     * callers that leave full screen for a while and later call again to restore it.
     */
    @Override
    public void switchBetweenFullAndNormal(boolean animate) {
        setFullScreen(!fullScreen);
    }

    private void setFullScreen(boolean full) {
        fullScreen = full;
        IClassRoomContainerService containers = controllerProvider.getService(IClassRoomContainerService.class);
        if (containers != null) {
            containers.fullScreen(fullScreen);
        }
        if (controllerProvider.getActivity() instanceof FragmentActivity) {
            LivingRoomViewModel.FullScreenState state = new LivingRoomViewModel.FullScreenState();
            state.isFullScreen = fullScreen;
            LivingRoomViewModel.get((FragmentActivity) controllerProvider.getActivity()).fullScreenLiveData.setValue(state);
        }
    }

    @Override
    public boolean isInNormalScreenStatus() {
        return !fullScreen;
    }

    @Override
    public boolean isInFullScreenStatus() {
        return fullScreen;
    }
}
