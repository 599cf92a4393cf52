package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.base.HostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A request: the response class, the path, the product id (which picks the host) and the method
 * (0 = GET, 1 = POST). Subclasses give their parameters and their full URL.
 */
public class InputBase {
    public Class<?> __aClass;
    public String __url;
    public String __pid;
    public int __method;

    public final Map<String, String> headers = new HashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return HostConfig.getHost(__pid) + __url + "?";
    }
}
