package com.baidu.homework.livecommon.baseroom.util;

/** Points of the room entry whose times are tracked. */
public enum TimingPoint {
    PROCESS_START,
    JUMP_PER_START,
    JUMP_SIGN_START,
    JUMP_SIGN_END,
    JUMP_GROUP_START,
    JUMP_GROUP_END,
    JUMP_DOWNLOAD_START,
    ENTER_END
}
