/*
 * Describes one container operation as an immutable value made by three factories. It passes the
 * operation to the container's active, update or destroy call, along with the completion callback
 * the runner counts. Static helpers read a container's current status to tell whether it is free
 * to take a page, needs destroying, or last showed a page.
 */
package com.dradenor.yike.mvp.container.util.oeperate;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;

/**
 * One operation on a container: activate it on a page, update it, or destroy it.
 */
public class OpeInfo {

    public enum Type {ACTIVE, UPDATE, DESTROY}

    public final Type type;
    public final AbsAppContainer container;
    public final OpePriority priority;
    public final String pageId;
    public final ContainerLevel level;
    public final boolean active;

    private OpeInfo(Type type, AbsAppContainer container, OpePriority priority, String pageId, ContainerLevel level, boolean active) {
        this.type = type;
        this.container = container;
        this.priority = priority;
        this.pageId = pageId;
        this.level = level;
        this.active = active;
    }

    public static OpeInfo getActiveOpe(AbsAppContainer container, OpePriority priority, String pageId, ContainerLevel level, boolean active) {
        return new OpeInfo(Type.ACTIVE, container, priority, pageId, level, active);
    }

    public static OpeInfo getUpdate(AbsAppContainer container, OpePriority priority, String pageId, ContainerLevel level, boolean active) {
        return new OpeInfo(Type.UPDATE, container, priority, pageId, level, active);
    }

    public static OpeInfo getDestroy(AbsAppContainer container, OpePriority priority, ContainerLevel level) {
        // A destroy carries no page id and active is false, and run uses neither of them for
        // DESTROY.
        return new OpeInfo(Type.DESTROY, container, priority, null, level, false);
    }

    /** Free to take a page: never started, or destroyed. */
    public static boolean canRun(AbsAppContainer container) {
        // NONE and DESTROYED are the only statuses that count as free; a null container is never
        // free.
        return container != null && (container.currentStatus == ContainerStatus.NONE || container.currentStatus == ContainerStatus.DESTROYED);
    }

    /** Holds or is loading a page that has to go. */
    public static boolean needDestroy(AbsAppContainer container) {
        // Every status other than NONE, DESTROYING or DESTROYED needs a destroy, so a destroy
        // already under way is not asked for again; a null container gives false.
        return container != null && container.currentStatus != ContainerStatus.NONE
                && container.currentStatus != ContainerStatus.DESTROYING && container.currentStatus != ContainerStatus.DESTROYED;
    }

    /** Its last change left it showing a page. */
    public static boolean preChangeIsActive(AbsAppContainer container) {
        return container != null && container.canCapture();
    }

    public void run(Runnable done) {
        // Without a container the callback still runs at once, so a runner counting FIRST answers
        // is not left waiting.
        if (container == null) {
            done.run();
            return;
        }
        switch (type) {
            case ACTIVE:
                container.active(pageId, level, active, done);
                break;
            case UPDATE:
                container.update(pageId, level, active, done);
                break;
            // DESTROY is the only type left, so the default branch handles it.
            default:
                container.destroy(level, done);
                break;
        }
    }

    @Override
    public String toString() {
        return type + ":" + (container == null ? null : container.containerId) + ":" + priority;
    }
}
