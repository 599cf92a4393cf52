package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.livecommon.LiveManager;

/** Statistics events of the live pages: each carries the live common parameters after its own. */
public class LiveEventStatistics {

    /** The parameters every live event carries: the user's id and the live version. */
    public static String[] getCommonParams() {
        return new String[]{"uid", String.valueOf(LiveManager.getInstance().getUid()), "liveVersion", LiveManager.liveVersion};
    }

    public static void onEvent(String event) {
        NlogStatistics.onEventParams(event, getCommonParams());
    }

    public static void onEvent(String event, String[] params) {
        String[] common = getCommonParams();
        String[] all = new String[params.length + common.length];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(common, 0, all, params.length, common.length);
        NlogStatistics.onEventParams(event, all);
    }
}
