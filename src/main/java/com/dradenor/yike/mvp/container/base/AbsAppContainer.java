/*
 * Drives one web-view container through a status machine: each request (active, update, destroy,
 * pause, resume) sets an in-progress status and sends a command to the ContainerViewWeb, and the
 * StatusListener built in createView moves the status on when the page answers. Callbacks given to
 * active and update are chained into one pending Runnable, which destroy replaces and which the
 * next onActive, onUpdated, onReset, onDestroyed or onError runs once and clears. The first active
 * builds the view, adds its WebView to the manager and loads it; onLoaded then bootstraps, reading
 * getBootParam at that moment.
 */
package com.dradenor.yike.mvp.container.base;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.view.ContainerViewWeb;

import org.json.JSONObject;

/**
 * One container of the room, known to the manager under its id (it registers itself when built).
 * An operation (activate, update, destroy) drives its view through the lifecycle; the callback
 * given with it runs once the page has answered, or on an error or timeout.
 */
public abstract class AbsAppContainer {

    protected final ContainerManager containerManager;
    public final String containerId;
    /**
     * Moved by the operations below and by the listener in createView; canCapture and isAlive
     * decide from it.
     */
    public ContainerStatus currentStatus = ContainerStatus.NONE;
    /**
     * Null before the first active and again after dropView; most methods test it to choose
     * between building and reusing the view.
     */
    public ContainerViewWeb containerViewWeb;
    /**
     * Layer at which createView adds the WebView; a later change of level here does not move a
     * WebView already added.
     */
    protected ContainerLevel level;
    protected String pageId;
    protected boolean activeH5;
    /**
     * Callback waiting for the page's next answer: chainPending appends to it, destroy overwrites
     * it, finishPending runs and clears it.
     */
    private Runnable pending;

    /**
     * Registration happens at construction, before any view exists, so the manager can find the
     * container by id straight away; with no manager it stays unregistered.
     */
    public AbsAppContainer(ContainerManager containerManager, String containerId, ContainerLevel level) {
        this.containerManager = containerManager;
        this.containerId = containerId;
        this.level = level;
        if (containerManager != null) {
            containerManager.registerAppContainer(containerId, this);
        }
    }

    /** The address of the page this container runs. */
    protected abstract String getUrl();

    /** Boot parameters of the page: the page to show and whether it starts active. */
    protected JSONObject getBootParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("containerId", containerId);
            // pageId is null before the first active; org.json removes a key put with null, so the
            // page then gets no pageId.
            param.put("pageId", pageId);
            param.put("active", activeH5);
        } catch (Exception e) {
            ContainerUtil.L.e(containerId, e);
        }
        return param;
    }

    public boolean canCapture() {
        // True only after the page has confirmed a boot or an update; PAUSED and every in-progress
        // status give false, which makes active boot again instead of updating.
        return currentStatus == ContainerStatus.ACTIVE || currentStatus == ContainerStatus.UPDATED;
    }

    public boolean isAlive() {
        // A LOADING or PAUSED container counts as alive; only a missing view, NONE or a destroy
        // status does not.
        return containerViewWeb != null && currentStatus != ContainerStatus.DESTROYING
                && currentStatus != ContainerStatus.DESTROYED && currentStatus != ContainerStatus.NONE;
    }

    /** Shows pageId: builds and boots the view, or updates it when it is already active. */
    public void active(String pageId, ContainerLevel level, boolean activeH5, Runnable done) {
        this.pageId = pageId;
        this.activeH5 = activeH5;
        // A null level keeps the current one.
        if (level != null) {
            this.level = level;
        }
        chainPending(done);
        // First call: build the view, mark LOADING and load; onLoaded then bootstraps with the
        // current pageId and active.
        if (containerViewWeb == null) {
            createView();
            currentStatus = ContainerStatus.LOADING;
            containerViewWeb.load();
        } else if (canCapture()) {
            // done is already chained above, so update gets null; passing done again would run it
            // twice on one answer.
            update(pageId, level, activeH5, null);
        } else {
            // A view in any other status, such as PAUSED or a status left by onError, is booted
            // again.
            currentStatus = ContainerStatus.BOOTING;
            containerViewWeb.bootStrap();
        }
    }

    public void update(String pageId, ContainerLevel level, boolean activeH5, Runnable done) {
        // With no view update falls back to active, the only path where its level argument is
        // used.
        if (containerViewWeb == null) {
            active(pageId, level, activeH5, done);
            return;
        }
        this.pageId = pageId;
        this.activeH5 = activeH5;
        chainPending(done);
        currentStatus = ContainerStatus.UPDATING;
        // The update payload is the full boot parameter set, so the page receives the new pageId
        // and active flag together.
        containerViewWeb.update(getBootParam());
    }

    public void destroy(ContainerLevel level, Runnable done) {
        // No view means no page to answer, so the status goes straight to DESTROYED and done runs
        // before this returns.
        if (containerViewWeb == null) {
            currentStatus = ContainerStatus.DESTROYED;
            if (done != null) {
                done.run();
            }
            return;
        }
        // Assigned rather than chained: callbacks still waiting from active or update are
        // replaced, and only done runs on onDestroyed or onError.
        pending = done;
        currentStatus = ContainerStatus.DESTROYING;
        JSONObject param = new JSONObject();
        try {
            // A null level is removed by org.json, so the page then gets an empty object.
            param.put("level", level == null ? null : level.getLevel());
        } catch (Exception e) {
            ContainerUtil.L.e(containerId, e);
        }
        containerViewWeb.destroy(param);
    }

    public void onPause() {
        // Only a page in ACTIVE or UPDATED is paused; PAUSED itself is set later by onPaused.
        if (containerViewWeb != null && canCapture()) {
            currentStatus = ContainerStatus.PAUSING;
            containerViewWeb.pause();
        }
    }

    public void onResume() {
        // Resumes only from a confirmed PAUSED, so a resume during PAUSING does nothing.
        if (containerViewWeb != null && currentStatus == ContainerStatus.PAUSED) {
            currentStatus = ContainerStatus.RESUMING;
            containerViewWeb.resume();
        }
    }

    /** Drops the view at once (no answer awaited) and takes the container out of the manager. */
    public void release() {
        // The view goes first, so isAlive is false by both the view test and the status.
        dropView();
        currentStatus = ContainerStatus.DESTROYED;
        if (containerManager != null) {
            containerManager.unregisterAppContainer(containerId, this);
        }
    }

    private void dropView() {
        if (containerViewWeb != null) {
            ContainerViewWeb view = containerViewWeb;
            // The field is cleared before clearResource, so code reached during cleanup finds no
            // view, and a second call does nothing.
            containerViewWeb = null;
            view.clearResource();
        }
    }

    private void chainPending(final Runnable done) {
        if (done == null) {
            return;
        }
        final Runnable previous = pending;
        // Example: active(a) on a fresh container, then update(b) before any answer, leaves
        // pending as "run a, then b"; one onUpdated runs both in that order.
        pending = previous == null ? done : new Runnable() {
            @Override
            public void run() {
                previous.run();
                done.run();
            }
        };
    }

    private void finishPending() {
        Runnable done = pending;
        // Cleared before running, so a callback that starts a new operation chains onto a fresh
        // pending instead of being wiped or rerun.
        pending = null;
        if (done != null) {
            done.run();
        }
    }

    private void createView() {
        ContainerInfo info = new ContainerInfo();
        info.id = containerId;
        info.activityContext = containerManager == null ? null : containerManager.activity;
        // The getter calls getBootParam on each request, so boot and update always see the latest
        // pageId and active; pause, resume and destroy send no parameters.
        info.paramGetter = new ContainerInfo.ParamGetter() {
            @Override
            public JSONObject getBootParam() {
                return AbsAppContainer.this.getBootParam();
            }

            @Override
            public JSONObject getPauseParam() {
                return null;
            }

            @Override
            public JSONObject getResumeParam() {
                return null;
            }

            @Override
            public JSONObject getDestroyParam() {
                return null;
            }
        };
        info.statusListener = new ContainerInfo.StatusListener() {
            @Override
            public void onError(ContainerStatus status, String msg) {
                ContainerUtil.L.e(containerId, "error in " + status + ": " + msg);
                // The view's failing status becomes current and the waiting callback still runs,
                // so callers go on after a failure as well.
                currentStatus = status;
                finishPending();
            }

            @Override
            public void onLoaded() {
                currentStatus = ContainerStatus.BOOTING;
                // Loading ends in an automatic bootstrap; the callback waits for onActive, not for
                // this.
                containerViewWeb.bootStrap();
            }

            @Override
            public void onActive() {
                currentStatus = ContainerStatus.ACTIVE;
                finishPending();
            }

            @Override
            public void onPaused() {
                currentStatus = ContainerStatus.PAUSED;
            }

            @Override
            public void onUpdated() {
                currentStatus = ContainerStatus.UPDATED;
                finishPending();
            }

            @Override
            public void onReset() {
                currentStatus = ContainerStatus.RESETED;
                finishPending();
            }

            @Override
            public void onDestroyed() {
                // The view is dropped before the callback runs, so a callback that calls active
                // builds a new view.
                dropView();
                currentStatus = ContainerStatus.DESTROYED;
                finishPending();
            }
        };
        containerViewWeb = new ContainerViewWeb(containerManager.activity, info, getUrl());
        // The WebView joins the manager's layout at the level current at creation.
        containerManager.addContainerView(containerViewWeb.getWebView(), level);
    }
}
