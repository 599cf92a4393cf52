package com.dradenor.yike.mvp.record.signals.utils;

/**
 * Values of a signal's ext field interact_action: the interaction starts or closes.
 */
public class InteractAction {
    public static final int start = 1;
    public static final int close = 2;
}
