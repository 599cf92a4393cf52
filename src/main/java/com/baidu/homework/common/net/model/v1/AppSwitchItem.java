package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * One server switch: match is 1 when it is on for this user, val carries its value.
 */
public class AppSwitchItem implements Serializable {
    public int match = 0;
    public String val = "";

    @Override
    public String toString() {
        return "AppSwitchItem{match=" + match + ", val='" + val + "'}";
    }
}
