package com.dradenor.yike.mvp.container.base;

/**
 * A lifecycle operation sent to a container, by the name the container's page knows it.
 */
public enum LifeOperate {
    LOAD("load"), BOOTSTRAP("bootstrap"), PAUSE("pause"), RESUME("resume"), UPDATE("update"),
    RESET("reset"), DESTROY("destroy");

    private final String operate;

    LifeOperate(String operate) {
        this.operate = operate;
    }

    public String getOperate() {
        return operate;
    }
}
