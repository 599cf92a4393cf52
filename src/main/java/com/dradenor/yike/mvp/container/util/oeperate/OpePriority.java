package com.dradenor.yike.mvp.container.util.oeperate;

/** The order of operations in one run: every FIRST operation is answered before SECOND ones start. */
public enum OpePriority {
    FIRST, SECOND
}
