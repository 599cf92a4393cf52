/*
 * Wraps a camera full-screen presenter in the plugin lifecycle. It picks the playback or live
 * implementation once in the constructor from isPlayBack, then forwards start, end and open-state
 * queries to it. The parser calls startCameraFullScreen and endCameraFullScreen on signals, and
 * onDestroy releases the presenter after the base plugin's own teardown.
 */
package com.dradenor.yike.mvp.plugin.camerafull;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.BaseCameraFullPresenter;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.LiveCameraFullPresenterV2;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.PlayBackCameraFullPresenter;

/**
 * @desc 摄像头全屏
 */
public class CameraFullScreenPlugin extends PluginPresenterV2 {

    /**
     * Assigned only in the constructor, yet every forwarding call still checks it for null.
     */
    private BaseCameraFullPresenter presenter;

    public CameraFullScreenPlugin(LiveBaseActivity activity, CameraFullScreenRequest request, boolean isPlayBack) {
        super(activity);
        if (isPlayBack) {
            presenter = new PlayBackCameraFullPresenter(activity, request);
        } else {
            presenter = new LiveCameraFullPresenterV2(activity, request);
        }
    }

    public void startCameraFullScreen() {
        if (null != presenter) {
            presenter.startCameraFullScreen();
        }
    }

    public void endCameraFullScreen() {
        if (null != presenter) {
            presenter.endCameraFullScreen();
        }
    }

    public boolean isOpenCameraFullScreen() {
        // Reports false instead of throwing when there is no presenter.
        return null != presenter ? presenter.isOpen() : false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);

        if (null != presenter) {
            presenter.release();
        }
    }
}
