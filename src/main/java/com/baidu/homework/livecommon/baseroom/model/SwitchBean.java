package com.baidu.homework.livecommon.baseroom.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A class switch: the live room the student is moved to.
 */
public class SwitchBean implements Serializable {

    public long toLiveRoomId;
    public boolean isNm;

    /** Reads the target room of a switch signal's data. */
    public static SwitchBean convertSignal(JSONObject object) {
        SwitchBean bean = new SwitchBean();
        if (object != null) {
            bean.toLiveRoomId = object.optLong("toLiveRoomId");
            bean.isNm = object.optInt("isNm") == 1;
        }
        return bean;
    }
}
