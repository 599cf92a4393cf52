package com.dradenor.yike.screen;

import com.dradenor.yike.mvp.h5.H5PluginUtil;
import com.dradenor.yike.screen.plugin.LiveUiPlugin;
import com.syronix.airclass.live.plugin.livetest.LiveTestEntryPlugin;

/**
 * Presenter of the older live room screen; holds the room's data.
 */
public class LiveRoomPresenter {

    public LiveRoomData lessonData;
    public LiveRoomActivity activity;
    public H5PluginUtil h5PluginUtil;
    public LiveUiPlugin liveUiPlugin = new LiveUiPlugin();
    private LiveTestEntryPlugin liveTestEntryPlugin;

    public LiveRoomData getLessonData() {
        return lessonData;
    }

    public LiveTestEntryPlugin getLiveTestEntryPlugin() {
        return liveTestEntryPlugin;
    }

    /** Creates the room plugin of the given type; 31025 is the class test entry. */
    public void initPlugin(int type) {
        if (type == 31025 && liveTestEntryPlugin == null) {
            liveTestEntryPlugin = new LiveTestEntryPlugin(activity);
        }
    }
}
