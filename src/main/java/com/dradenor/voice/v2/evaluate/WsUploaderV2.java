/*
 * WebSocket uploader that keeps WsUploader's behaviour but replaces both parameter builders:
 * evaluation parameters come from UploadUtil.getEvalParamV2 and recognition parameters from
 * getRecogParamV2, each built from the inherited mConfig.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.upload.WsUploader;

import org.json.JSONObject;

public class WsUploaderV2 extends WsUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WsUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getEvalParam() {
        // Returns the patch result when one is supported, otherwise the V2 evaluation parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31731, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(this.mConfig);
    }

    @Override
    public JSONObject getRecogParam() {
        // Same patch check as getEvalParam, falling back to the V2 recognition parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31732, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(this.mConfig);
    }
}
