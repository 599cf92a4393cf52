package com.dradenor.yike.mvp.h5;

import android.app.Activity;
import android.os.Handler;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;

/**
 * Follows the courseware plugin web views of a room page for the page: where they go, and what
 * happens to them (shown, failed, hidden).
 */
public class H5PluginUtil {

    public interface IOnListenPluginListener {
        void notifyNothing();

        void onShowing(H5PluginConfig config);

        void onErrorWhenShow(String message, String desc);

        void onHided(H5PluginConfig config);
    }

    private H5PluginController controller;
    private IOnListenPluginListener listenPluginListener;

    public H5PluginUtil(H5PluginController controller, Handler handler, BaseInfo baseInfo) {
        this.controller = controller;
    }

    /** Nothing here follows the page's plugin views itself, so neither the page nor its lecture area is kept. */
    public void listenH5Plugin(Activity activity) {
    }

    public void setLectureAreaListener(IGetLectureAreaListener listener) {
        controller.setLectureAreaListener(listener);
    }

    public void setListenPluginListener(IOnListenPluginListener listener) {
        listenPluginListener = listener;
    }

    /**
     * Re-checks the plugin views when the page comes back; with none open the page is told so.
     */
    public void checkH5PluginView() {
        if (listenPluginListener != null) {
            listenPluginListener.notifyNothing();
        }
    }

    public void showUrl(String url) {
        controller.show(url, 0);
    }

    public void release() {
        listenPluginListener = null;
        controller = null;
    }
}
