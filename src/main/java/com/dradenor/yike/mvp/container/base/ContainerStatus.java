package com.dradenor.yike.mvp.container.base;

/**
 * Where a container stands in its lifecycle; the -ING values mark an operation in progress.
 */
public enum ContainerStatus {
    NONE, LOADING, LOADED, BOOTING, ACTIVE, PAUSING, PAUSED, RESUMING, UPDATING, UPDATED,
    RESETING, RESETED, DESTROYING, DESTROYED
}
