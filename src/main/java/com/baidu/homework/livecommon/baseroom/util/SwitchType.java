package com.baidu.homework.livecommon.baseroom.util;

/**
 * Room switches that LiveRoomData copies from the room data (TeachingInitroom.switchConfig), by name.
 */
public enum SwitchType {
    COUNTDOWNSWITCH("countDownSwitch"),
    WATER_MASK("watermarkStatus"),
    INTELLIGENCE("intelligentAttentionSwitch"),
    HARD_DECODE("hardDecodeSwitch"),
    CDN_DOT("cdnDotSwitch"),
    MAP("mapSwitch"),
    REAL_NAME("popupStatus"),
    LIVE_CACHE("liveCacheSwitch"),
    SIGN("signSwitch"),
    CHATSWITCH("chatSwitch");

    public final String configName;

    SwitchType(String configName) {
        this.configName = configName;
    }
}
