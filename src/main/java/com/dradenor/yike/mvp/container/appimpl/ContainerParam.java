package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.appimpl.info.ChenJinH5AppInfo;

import org.json.JSONObject;

/** What an H5 container is opened with: boot parameters, analytics parameters and the page. */
public class ContainerParam {
    public JSONObject bootParam;
    public JSONObject analyticsParams;
    public ChenJinH5AppInfo appInfo;

    public static ContainerParam create(JSONObject bootParam, JSONObject analyticsParams, ChenJinH5AppInfo appInfo) {
        ContainerParam param = new ContainerParam();
        param.bootParam = bootParam;
        param.analyticsParams = analyticsParams;
        param.appInfo = appInfo;
        return param;
    }
}
