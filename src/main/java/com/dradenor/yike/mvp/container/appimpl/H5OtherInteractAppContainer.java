/*
 * Opens a page named by a signal at a level the caller chooses, and starts loading it from the
 * constructor, so no separate activate call is needed. The page address and extra boot keys come
 * from the ContainerParam: sourceType always, and analytics and signalList only when present.
 * Whether the courseware underneath is shown is both remembered here and, once a view exists,
 * forwarded to the running page as a command.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An H5 page opened by a signal (e.g. the immersive practice), shown at once above the courseware.
 */
public class H5OtherInteractAppContainer extends AbsAppContainer {

    /**
     * May be null; getUrl and getBootParam check it before every read.
     */
    private final ContainerParam param;
    public final int sourceType;
    private boolean receiveDestroy;
    private boolean visibleStatus;

    public H5OtherInteractAppContainer(ContainerManager manager, String id, ContainerLevel level, ContainerParam param, int sourceType) {
        super(manager, id, level);
        this.param = param;
        this.sourceType = sourceType;
        // Runs after param and sourceType are set because the boot parameters read them; the
        // container id doubles as the pageId, and no callback waits.
        active(id, level, true, null);
    }

    @Override
    protected String getUrl() {
        // With no param or no page info the address is an empty string.
        return param == null || param.appInfo == null ? "" : param.appInfo.url;
    }

    @Override
    protected JSONObject getBootParam() {
        JSONObject boot = super.getBootParam();
        try {
            boot.put("sourceType", sourceType);
            if (param != null && param.analyticsParams != null) {
                boot.put("analytics", param.analyticsParams);
            }
            if (param != null && param.appInfo != null && param.appInfo.signalList != null) {
                // The integer list becomes a JSON array, e.g. a list of 3 and 5 is sent as [3,5].
                boot.put("signalList", new JSONArray(param.appInfo.signalList));
            }
        } catch (Exception e) {
            com.dradenor.yike.mvp.container.util.ContainerUtil.L.e(containerId, e);
        }
        return boot;
    }

    /** The end signal of this page arrived. */
    public void setReceiveDestroy(boolean receiveDestroy) {
        this.receiveDestroy = receiveDestroy;
    }

    /** The courseware under the page is taken away (true) or shown again (false). */
    public void setCurrentVisibleStatus(boolean visibleStatus) {
        this.visibleStatus = visibleStatus;
        // Before the view exists only the field records the status.
        if (containerViewWeb != null) {
            containerViewWeb.runNormalCommand("visibleStatus", String.valueOf(visibleStatus));
        }
    }

    public boolean getCurrentVisibleStatus() {
        return visibleStatus;
    }
}
