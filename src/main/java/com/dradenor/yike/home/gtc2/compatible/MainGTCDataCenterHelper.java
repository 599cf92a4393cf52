package com.dradenor.yike.home.gtc2.compatible;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * State the class page shares with its entries.
 */
public class MainGTCDataCenterHelper {
    /** Records that the score shop was opened (its red dot no longer shows). */
    public static void setRedDotClick(boolean clicked) {
        LivePreferenceUtils.setBoolean(LiveCommonPreference.SCORESHOP_CLICKED, clicked);
    }
}
