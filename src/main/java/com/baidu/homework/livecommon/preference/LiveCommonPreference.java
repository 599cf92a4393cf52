/*
 * Each constant names one stored setting in the "LiveCommonPreference" namespace and carries its
 * default, returned by getDefaultValue(). The default's boxed type (Integer, Long, Boolean, String
 * or null) is the only sign of the kind of value the key holds.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * Keys of the live part's shared settings; each constant carries its default value.
 */
public enum LiveCommonPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_GET_SKU_CATE(null),
    KEY_LIVE_SELL_USE_WEB_CASE(0),
    KEY_GRAYPLEVEL(null),
    KEY_GRAYPLEVEL_USERCENTER_URL(""),
    KEY_LIVE_USER_LOGIN_STATE(0),
    KEY_LIVE_USER_FIRST_START(false),
    /**
     * The 0L literal makes this default a Long, unlike the Integer 0 of the other numeric keys.
     */
    KEY_LIVE_APP_UPDATE_TASK_ID(0L),
    KEY_IMP_JUMP_OTHER_APP_SWITCH(0),
    KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM(false),
    SCORESHOP_CLICKED(false),
    KEY_ENTER_ROOM_NO_ERROR(true),
    KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW(null),
    KEY_LIVE_EVLUEATE_DIALOG(0);

    private final Object defaultValue;

    LiveCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LiveCommonPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
