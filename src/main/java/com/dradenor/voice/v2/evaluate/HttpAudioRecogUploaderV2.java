/*
 * Subclass of HttpAudioRecogUploader that changes only the recognition request parameters, which
 * are built by UploadUtil.getRecogParamV2 from the inherited mConfig; everything else is
 * inherited.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpAudioRecogUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

public class HttpAudioRecogUploaderV2 extends HttpAudioRecogUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpAudioRecogUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    public JSONObject getRecogHttpParam() {
        // When PatchProxy reports a patch for this method as supported, its JSONObject is returned
        // and the V2 builder is skipped; otherwise the parameters come from the config passed to
        // the constructor.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31729, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV2(this.mConfig);
    }
}
