package com.dradenor.yike.mvp.container.base.data;

import androidx.lifecycle.LifecycleOwner;

import com.dradenor.yike.mvp.container.base.ContainerStatus;

import org.json.JSONObject;

/**
 * What a container view is built with: its id, the page whose lifecycle it follows, who hears its
 * status and who gives the parameters of each operation.
 */
public class ContainerInfo {
    public String id;
    public LifecycleOwner activityContext;
    public StatusListener statusListener;
    public ParamGetter paramGetter;

    public interface StatusListener {
        void onError(ContainerStatus status, String msg);

        void onLoaded();

        void onActive();

        void onPaused();

        void onUpdated();

        void onReset();

        void onDestroyed();
    }

    public interface ParamGetter {
        JSONObject getBootParam();

        JSONObject getPauseParam();

        JSONObject getResumeParam();

        JSONObject getDestroyParam();
    }
}
