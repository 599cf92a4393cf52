/*
 * Holds one box in the parent view for the student's camera. The first showMyVideo creates the box
 * and its ForeignMyVideoView; later calls only move and resize the box. hideMyVideo hides the
 * camera view but keeps the box. release removes both, so the next show builds them anew.
 */
package com.dradenor.yike.mvp.playback.hxlive.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.LiveManager;

/**
 * The student's own camera put on the courseware's stage: a box at the position the courseware
 * gives (in ten-thousandths of the courseware area), and taken off again.
 */
public class MyVideoView {
    private final Activity activity;
    private final ViewGroup parent;
    private FrameLayout box;
    private ForeignMyVideoView cameraView;

    public MyVideoView(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public void showMyVideo(PkStageOnActionBean.PositionBean position, ResultCallback callback) {
        // Created once, on the first show; the camera view starts with score 0.
        if (box == null) {
            box = new FrameLayout(activity);
            parent.addView(box);
            cameraView = new ForeignMyVideoView(activity, box);
            cameraView.initData(LiveManager.getInstance().getUserName(), 0);
        }
        // Uses the parent's size at this moment; before the parent is laid out both are 0 and the
        // box gets zero size. Example: for a 1920 by 1080 parent, width 2500 and x 5000 give a box
        // 480 wide with a left margin of 960.
        int w = parent.getWidth();
        int h = parent.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) ((float) position.width * w / 10000f), (int) ((float) position.height * h / 10000f));
        lp.leftMargin = (int) ((float) position.x * w / 10000f);
        lp.topMargin = (int) ((float) position.y * h / 10000f);
        box.setLayoutParams(lp);
        cameraView.setVisible(true);
        // Reports true whenever it is called.
        if (callback != null) {
            callback.callback(true);
        }
    }

    public void hideMyVideo(ResultCallback callback) {
        // Does nothing before the first show or after release.
        if (cameraView != null) {
            cameraView.setVisible(false);
        }
        if (callback != null) {
            callback.callback(true);
        }
    }

    /**
     * Clearing both fields makes a later showMyVideo build a new box and camera view.
     */
    public void release() {
        if (cameraView != null) {
            cameraView.release();
            cameraView = null;
        }
        if (box != null) {
            parent.removeView(box);
            box = null;
        }
    }
}
