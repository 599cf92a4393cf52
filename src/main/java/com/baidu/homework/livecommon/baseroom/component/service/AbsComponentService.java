package com.baidu.homework.livecommon.baseroom.component.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;

/**
 * Base of the room's component services. {@link #install()} registers the service in the room's
 * registry, where it also receives the activity's lifecycle; {@link #release()} takes it out.
 */
public abstract class AbsComponentService extends PageLifecycleObserver implements IComponentService {

    protected CoreType controllerProvider;
    protected Handler handler;
    private int serviceStatus;

    public AbsComponentService(CoreType controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public CoreType getControllerProvider() {
        return controllerProvider;
    }

    @SuppressWarnings("unchecked")
    public <C extends AbsComponentService> C install() {
        ComponentServiceLocator.getInstance().install(this);
        return (C) this;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ComponentServiceLocator.getInstance().uninstall(this);
    }

    /** Creates the main-thread handler that posted work of this service runs on. */
    protected void prepareHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /** Suffix that tells services of one class apart (e.g. by source type). */
    public String appendIdByType() {
        return "";
    }

    /** The user was logged out of the room (kicked out or signed in elsewhere). */
    public void onLogout() {
    }

    /** Ends whatever the service shows without any feedback to the page. */
    public void forceFinishNoneAnyFeedback() {
    }
}
