package com.baidu.homework.livecommon.util;

import android.content.Context;

/**
 * Screen measures: dp to pixels and the pad check, as DeviceUtil answers them.
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        return DeviceUtil.dp2px(dp);
    }

    public static boolean isPad(Context context) {
        return DeviceUtil.isPad(context);
    }
}
