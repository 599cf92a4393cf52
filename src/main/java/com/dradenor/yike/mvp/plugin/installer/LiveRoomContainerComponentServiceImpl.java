/*
 * Wraps the page root in its own ComponentHolder and serves the room's courseware area and
 * full-screen switch from it. fullScreen hides or restores the summary, student group and
 * courseware mirror areas together, and visibilityCourseWareComponent shows or hides the
 * courseware area on its own. isHalfContainer reports false, so callers treat this page as a
 * whole-page container.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

/**
 * The live room page's containers: the courseware area, and the video, avatar and left areas that
 * full screen takes away so that the courseware has the whole page.
 */
public class LiveRoomContainerComponentServiceImpl extends AbsComponentService implements IClassRoomContainerService, ICourseWareComponentService {
    /**
     * Built directly over the root, not queried from it the way AbsBatComponentServiceInstaller
     * does; any of its containers may be null, which the methods below check.
     */
    private final ILivingRoomScaffoldProviderComponentService.ComponentHolder holder;

    public LiveRoomContainerComponentServiceImpl(CoreType provider, ViewGroup root) {
        super(provider);
        holder = new ILivingRoomScaffoldProviderComponentService.ComponentHolder(root);
    }

    @Override
    public void fullScreen(boolean full) {
        int visibility = full ? View.GONE : View.VISIBLE;
        // GONE takes the three areas out of layout, so the courseware can grow into their space; a
        // null area is skipped.
        for (View area : new View[]{holder.summaryContainer, holder.studentGroupContainer, holder.courseWareMirrorContainer}) {
            if (area != null) {
                area.setVisibility(visibility);
            }
        }
    }

    @Override
    public ViewGroup getPptContainer() {
        // May return null when the holder has no courseware container.
        return holder.courseWareContainer;
    }

    @Override
    public void showCourseBg(int type) {
    }

    @Override
    public boolean isHalfContainer() {
        return false;
    }

    @Override
    public void setCoursewareControlShowing(boolean showing) {
    }

    @Override
    public void visibilityCourseWareComponent(boolean visible) {
        if (holder.courseWareContainer != null) {
            // INVISIBLE keeps the area's space, so the areas around it do not shift, unlike the
            // GONE used by fullScreen.
            holder.courseWareContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
