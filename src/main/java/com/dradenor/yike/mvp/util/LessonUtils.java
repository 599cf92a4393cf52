/*
 * Small static helpers: a CPU ABI lookup and formatting of second or millisecond counts as
 * minute:second text.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;

import com.baidu.homework.common.utils.ClockUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LessonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取CPU架构
     */
    public static String getCpuArch() {
        // From API 21 the first entry of SUPPORTED_ABIS is the device's preferred ABI; older
        // releases only expose CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS[0];
        }

        return Build.CPU_ABI;
    }

    public static void endLogRecord(String tag) {
    }

    public static String SecondToTime(int seconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 44885,
                new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (seconds <= 0) {
            return "00:00";
        } else {
            // Minutes are not wrapped into hours: 3725 seconds gives minute 62 and second 5, each
            // then passed through ClockUtil.padTwoDigits.
            int minute = seconds / 60;
            int second = seconds % 60;
            return ClockUtil.padTwoDigits(minute) + ":" + ClockUtil.padTwoDigits(second);
        }
    }

    public static String MillionSecondToTime(int million) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(million)}, null, changeQuickRedirect, true, 44886,
                new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Integer division drops the remainder, so 1999 ms becomes 1 second, and anything below
        // 1000 ms yields 00:00 through SecondToTime.
        return SecondToTime(million / 1000);
    }
}
