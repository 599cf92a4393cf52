package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request a page makes to a full URL of its own with its parameters (method 0 = GET, 1 = POST);
 * the reply is the server's text as it is.
 */
public class WebBundleRequestInput extends InputBase {
    private final Map<String, Object> params;

    public WebBundleRequestInput(String url, Map<String, Object> params, int method) {
        this.__aClass = String.class;
        this.__url = url;
        this.__method = method;
        this.params = params == null ? new LinkedHashMap<String, Object>() : params;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return __url;
    }
}
