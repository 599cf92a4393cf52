/*
 * Subclass of HttpUploader whose only change is the evaluation request parameters, which come from
 * UploadUtil.getEvalParamV2 applied to the inherited mConfig.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpUploaderV2 extends HttpUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getEvalHttpParam() {
        // A supported patch result is returned as is; without one, the V2 evaluation parameters
        // are built from the constructor's config.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31730, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV2(this.mConfig);
    }
}
