package com.baidu.homework.base;

/**
 * Host of a request; every product id (pid) is served by the one base URL.
 */
public class HostConfig {
    public static String getHost(String pid) {
        return BuildChannel.getBaseUrl();
    }
}
