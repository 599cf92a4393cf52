package com.dradenor.yike.mvp.plugin.bar.service;

import android.view.ViewGroup;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;

/**
 * What a room's control bar shows: its layout and which buttons are visible. These defaults are
 * the live room's (no player controls or labels of a recorded lesson); a room overrides them.
 */
public class ControlBarComponentDiffConfigure {
    public boolean visibleScoreFunComponent() {
        return true;
    }

    public boolean visibleClearChatMsgFunComponent() {
        return false;
    }

    public boolean visibleDefinitionFunComponent() {
        return false;
    }

    public boolean visiblePauseAndResumeFunComponent() {
        return false;
    }

    public boolean visibleFastModeFunComponent() {
        return true;
    }

    public boolean visiblePipFunComponent() {
        return true;
    }

    public boolean visibleKeyLabelFunComponent() {
        return false;
    }

    public boolean visibleLabelListFunComponent() {
        return false;
    }

    public boolean visibleHelpCenterFunComponent() {
        return true;
    }

    public boolean visibleFullScreenComponent() {
        return true;
    }

    public boolean visibleOnlyTeacherChatComponent() {
        return false;
    }

    public int getLayout() {
        return R.layout.mvp_live_control_bar;
    }

    /** Called once the bar's views are set up. */
    public void onLayoutInflated(ViewGroup rootView) {
    }

    /** The bar's clock; null leaves the bar's own. */
    public AbsLiveTimerManager configLiveTimeManager(LiveControlBar bar) {
        return null;
    }

    public LiveControlBar.MediaTimeHandler configAutoDelayHideControlBarDelegate(LiveControlBar bar) {
        return new LiveControlBar.MediaTimeHandler(bar);
    }
}
