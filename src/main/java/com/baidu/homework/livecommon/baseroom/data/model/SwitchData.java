package com.baidu.homework.livecommon.baseroom.data.model;

/**
 * One room switch: on (status 1) or off, and its value read as the type asked for.
 */
public class SwitchData {
    public int status;
    public Object data;
}
