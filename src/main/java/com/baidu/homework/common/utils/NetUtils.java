/*
 * Forwards to NetworkUtils.isNetworkConnected, so both classes give the same answer.
 */
package com.baidu.homework.common.utils;

public class NetUtils {
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }
}
