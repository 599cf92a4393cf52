package com.baidu.homework.livecommon.baseroom.data.result;

/**
 * A value read from the room data.
 */
public class DataResult {
    public Object data;

    public DataResult(Object data) {
        this.data = data;
    }
}
