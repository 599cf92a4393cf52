/*
 * Keeps at most one record view, creating it on start and forwarding close, stop, resume and
 * release to it. startRecord goes through showMainView and checkView, which builds a
 * VideoRecordView on first use, updates its interact id and shows it. killRecord releases the view
 * and drops it, so the next start builds a new one. closeRecord and the two lifecycle hooks do
 * nothing while no view exists.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class VideoRecordPlugin extends PluginPresenterV2 implements IVideoRecordService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Activity mActivity;
    private final ViewGroup interactViewParent;
    /**
     * Null until the first startRecord and again after killRecord; the forwarding methods check
     * it, while showMainView relies on checkView having just set it.
     */
    private IVideoRecordView videoRecordView;
    private final MvpVideoPlayerPresenter mvpVideoPlayerPresenter;
    private final long courseId, lessonId;


    public VideoRecordPlugin(Activity activity, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                             long courseId, long lessonId, ViewGroup interactViewParent) {
        super(activity);
        this.mActivity = activity;
        this.interactViewParent = interactViewParent;
        this.mvpVideoPlayerPresenter = mvpVideoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void startRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43245, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        showMainView(interactId);
    }

    @Override
    public void closeRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43246, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (videoRecordView != null) {
            videoRecordView.closeInteract();
        }
    }

    /**
     * VideoRecordService calls this only while it holds a started, unkilled interaction id.
     */
    public void onLifeStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoRecordView != null) {
            videoRecordView.onViewStop();
        }
    }

    public void onLifeResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoRecordView != null) {
            videoRecordView.onViewResume();
        }
    }

    @Override
    public void killRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43249, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (videoRecordView != null) {
            videoRecordView.videoRecordRelease();
        }
        // Cleared even when already null, so a later startRecord always constructs a fresh view.
        videoRecordView = null;
    }

    private void showMainView(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43250, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        checkView(interactId);
        // checkView above has just created the view if it was missing.
        videoRecordView.showMainView();
    }

    /**
     * 检查View
     */
    private void checkView(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43251, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (videoRecordView == null) {
            // The id given here only matters at construction; setInteractId below keeps a reused
            // view in step with each later start.
            videoRecordView = new VideoRecordView(mActivity, interactViewParent, courseId, lessonId, interactId, mvpVideoPlayerPresenter);
        }
        videoRecordView.setInteractId(interactId);
    }
}
