package com.baidu.homework.livecommon.helper;

/**
 * The app's WeChat app ids. Their values are hidden from this code base: they stay unset.
 */
public class WxAppIdHelper {
    public static String RELEASE_APP_ID;
    public static String DEBUG_APP_ID;
}
