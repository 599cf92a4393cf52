package com.syronix.baseutil;

/**
 * Looks up the RC4 key of a version. The key source is hidden from this code base: it loads no key, so the
 * answer is always null and the RC4 pool stays empty.
 */
public class RC4KeyUtil {
    public static String getKey(String versionCode) {
        return null;
    }
}
