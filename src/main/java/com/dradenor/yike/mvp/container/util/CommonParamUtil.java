package com.dradenor.yike.mvp.container.util;

import org.json.JSONObject;

/**
 * The parameters every container gets with its boot parameters.
 */
public class CommonParamUtil {
    private static final CommonParamUtil INSTANCE = new CommonParamUtil();
    private final JSONObject commonParam = new JSONObject();

    public static CommonParamUtil getInstance() {
        return INSTANCE;
    }

    public JSONObject getCommonParam() {
        return commonParam;
    }
}
