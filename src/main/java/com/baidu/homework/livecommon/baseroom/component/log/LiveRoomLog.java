package com.baidu.homework.livecommon.baseroom.component.log;

/**
 * Log of the live room's parts; the same output as {@link ComponentLog}.
 */
public class LiveRoomLog extends ComponentLog {
}
