package com.baidu.homework.livecommon.config.a;

/**
 * When a switch is requested: before class or in class.
 */
public enum SwitchRequestType {
    PRE_CLASS,
    IN_CLASS
}
