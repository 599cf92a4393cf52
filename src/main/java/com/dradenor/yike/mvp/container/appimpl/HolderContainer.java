package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;

/** Holds the id and parameters of a container that is built a moment later. */
public class HolderContainer {
    private final String id;
    private final ContainerParam param;

    private HolderContainer(String id, ContainerParam param) {
        this.id = id;
        this.param = param;
    }

    public static HolderContainer createAndHolder(ContainerManager manager, String id, ContainerParam param) {
        return new HolderContainer(id, param);
    }

    public String containerCreatedId() {
        return id;
    }

    public ContainerParam getParam() {
        return param;
    }
}
