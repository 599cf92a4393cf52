/*
 * Carries one raw result message together with the kind of uploader that produced it. The private
 * constructors are reached only through the httpMsg, socketMsg and localMsg factories, and each
 * factory fixes dataType. Only localMsg sets isFinal, so the other two leave it false.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadResultData {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DATA_TYPE_HTTP = 1;
    public static final int DATA_TYPE_WEB_SOCKET = 2;
    public static final int DATA_TYPE_LOCAL = 3;
    /**
     * Public and mutable: HttpUploader.end creates an empty httpMsg and fills this in after
     * reading the response.
     */
    public String rawMsg;
    public int dataType;
    public boolean isFinal;

    private UploadResultData(String rawMsg, int type) {
        this.rawMsg = rawMsg;
        this.dataType = type;
    }

    private UploadResultData(String rawMsg, int type, boolean isFinal) {
        this.rawMsg = rawMsg;
        this.dataType = type;
        this.isFinal = isFinal;
    }

    
    public static UploadResultData httpMsg(String rawMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawMsg}, null, changeQuickRedirect, true, 31624, new Class[]{String.class}, UploadResultData.class);
        if (proxyResult.isSupported) {
            return (UploadResultData) proxyResult.result;
        }
        return new UploadResultData(rawMsg, DATA_TYPE_HTTP);
    }

    
    public static UploadResultData socketMsg(String rawMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawMsg}, null, changeQuickRedirect, true, 31625, new Class[]{String.class}, UploadResultData.class);
        if (proxyResult.isSupported) {
            return (UploadResultData) proxyResult.result;
        }
        return new UploadResultData(rawMsg, DATA_TYPE_WEB_SOCKET);
    }

    /**
     * 本地接口返回数据model
     *
     * @return msg
     */
    public static UploadResultData localMsg(String rawMsg, boolean isFinal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawMsg, new Byte(isFinal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31626, new Class[]{String.class, Boolean.TYPE}, UploadResultData.class);
        if (proxyResult.isSupported) {
            return (UploadResultData) proxyResult.result;
        }
        // For example, localMsg("{}", true) gives dataType 3 with isFinal true.
        return new UploadResultData(rawMsg, DATA_TYPE_LOCAL, isFinal);
    }

    
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31627, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For httpMsg("ok") this yields UploadResultData{rawMsg='ok', dataType=1, isFinal=false}.
        return "UploadResultData{" + "rawMsg='" + rawMsg + '\'' + ", dataType=" + dataType + ", isFinal=" + isFinal + '}';
    }
}
