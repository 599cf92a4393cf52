/*
 * Owns the record plugin and the signal consumer, both built in the constructor, and tracks which
 * interaction is active. VideoRecordSignalConsumer calls back into startRecord, closeRecord and
 * killRecord here, and each is passed on to the plugin. mInteractId and mHasStop decide whether
 * stop and resume reach the plugin. onDestroy unregisters the consumer and then releases and drops
 * the plugin. The controller context is cast to Activity in both init methods, so any other
 * context type fails with ClassCastException.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class VideoRecordService extends AbsComponentServiceV2 implements IVideoRecordService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ViewGroup interactViewParent;
    private VideoRecordPlugin plugin;
    private VideoRecordSignalConsumer consumer;
    private final long courseId, lessonId;
    /**
     * Zero means no active interaction: startRecord sets it, killRecord resets it, and stop and
     * resume reach the plugin only while it is above zero.
     */
    private long mInteractId = 0;
    /**
     * Set by onStop so that onResume forwards a resume only after a stop has been seen, not on the
     * first resume.
     */
    private boolean mHasStop = false;

    public VideoRecordService(CoreType coreType, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup interactViewParent, long courseId, long lessonId) {
        super(coreType);
        this.interactViewParent = interactViewParent;
        this.courseId = courseId;
        this.lessonId = lessonId;
        initPlugin(mvpVideoPlayerPresenter);
        initConsumer();
    }

    private void initPlugin(MvpVideoPlayerPresenter mvpVideoPlayerPresenter) {
        if (PatchProxy.proxy(new Object[]{mvpVideoPlayerPresenter}, this, changeQuickRedirect, false, 43252, new Class[]{MvpVideoPlayerPresenter.class}, Void.TYPE).isSupported)
            return;
        plugin = new VideoRecordPlugin((Activity) controllerProvider.getContext(), mvpVideoPlayerPresenter, courseId, lessonId, interactViewParent);
    }


    private void initConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43253, new Class[0], Void.TYPE).isSupported)
            return;
        consumer = new VideoRecordSignalConsumer(this, courseId, lessonId, (Activity) controllerProvider.getContext());
        registerReceiver(consumer);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 43254, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported)
            return;
        super.onResume(owner);
        if (plugin != null) {
            // Example: startRecord(7), then onStop, then onResume forwards onLifeResume; a resume
            // with no earlier stop, or after killRecord reset the id to 0, forwards nothing.
            if (mHasStop && mInteractId > 0) {
                plugin.onLifeResume();
            }
        }
    }


    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 43255, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported)
            return;
        super.onStop(owner);
        mHasStop = true;
        if (plugin != null && mInteractId > 0) {
            plugin.onLifeStop();
        }
    }

    @Override
    public void startRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43256, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Stored even when the plugin is null, so the lifecycle gating follows the signal rather
        // than whether a view exists.
        mInteractId = interactId;
        if (plugin != null) {
            plugin.startRecord(interactId);
        }
    }

    @Override
    public void closeRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43257, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (plugin != null) {
            plugin.closeRecord(interactId);
        }
    }

    @Override
    public void killRecord(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 43258, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (plugin != null) {
            plugin.killRecord(interactId);
        }
        // Reset whatever id was passed, so any kill ends lifecycle forwarding until the next
        // start.
        mInteractId = 0;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 43259, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported)
            return;
        super.onDestroy(owner);
        if (consumer != null) {
            // Unregistering before releasing the plugin means no new signal reaches the service
            // while the plugin is being torn down.
            unRegisterReceiver(consumer);
            consumer = null;
        }
        if (plugin != null) {
            // The plugin's release path does not use the id, so 0 only satisfies the signature.
            plugin.killRecord(0);
            plugin = null;
        }
    }

}
