/*
 * Runs the interactive question pages in the shared H5 runtime page at the interact-show level. It
 * adds the room type given at construction to the base boot parameters, so the page is told which
 * kind of room it is in each time it boots or updates.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import org.json.JSONObject;

/** The interactive question pages of the courseware (H5 runtime). */
public class H5InteractAppContainer extends AbsAppContainer {

    /**
     * Fixed for the container's life, so every boot and update sends the same value.
     */
    private final int roomType;

    public H5InteractAppContainer(ContainerManager manager, String id, int roomType) {
        super(manager, id, ContainerLevel.LEVEL_H5_INTERACT_SHOW);
        this.roomType = roomType;
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_H5);
    }

    @Override
    protected JSONObject getBootParam() {
        // Starts from the base keys containerId, pageId and active; an exception while adding
        // roomType is logged and the parameters go out as they stand.
        JSONObject boot = super.getBootParam();
        try {
            boot.put("roomType", roomType);
        } catch (Exception e) {
            ContainerUtil.L.e(containerId, e);
        }
        return boot;
    }
}
