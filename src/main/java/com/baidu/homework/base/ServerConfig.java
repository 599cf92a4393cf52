package com.baidu.homework.base;

/**
 * Host of a request (the same role as {@link HostConfig}).
 */
public class ServerConfig {
    public static String getHost(String pid) {
        return HostConfig.getHost(pid);
    }
}
