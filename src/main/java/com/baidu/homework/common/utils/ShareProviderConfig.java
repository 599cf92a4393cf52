package com.baidu.homework.common.utils;

/**
 * Authority of the app's file provider, through which shared files are handed to other apps.
 */
public class ShareProviderConfig {
    public static String authority = "com.syronix.jingzhunlian.fileprovider";
}
