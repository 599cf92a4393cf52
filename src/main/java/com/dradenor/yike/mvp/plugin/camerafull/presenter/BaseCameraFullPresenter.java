/*
 * Base for the teacher-camera full-screen presenters: it stores the activity and the request that
 * supplies the views to move, and tracks only whether full screen is on.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;

/**
 * Shows the teacher's camera full screen over the lecture and back; subclasses move the views.
 */
public abstract class BaseCameraFullPresenter {
    protected LiveBaseActivity mActivity;
    protected CameraFullScreenRequest mRequest;
    /**
     * Set by start and cleared by end and release; an override of those methods must call super,
     * or isOpen() reports a stale value.
     */
    protected boolean isOpen;

    public BaseCameraFullPresenter(LiveBaseActivity activity, CameraFullScreenRequest request) {
        this.mActivity = activity;
        this.mRequest = request;
    }

    public void startCameraFullScreen() {
        isOpen = true;
    }

    public void endCameraFullScreen() {
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void release() {
        isOpen = false;
    }
}
