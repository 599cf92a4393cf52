/*
 * Hands the latest text-recognition scan result to the web page. Other code stores a ScanInfo
 * through setScanResult. The page's "OCRReadResult" call serializes it with Gson and returns it as
 * {"code":0,"data":{"content":...}}, then resets the stored value to an empty ScanInfo, so each
 * stored result is delivered once. The shared static is volatile for reads, and both the reset and
 * setScanResult lock on the class. A result stored while a read is in progress is therefore not
 * wiped.
 */
package com.baidu.homework.action;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.utils.LogHelper;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "OCRReadResult")
public final class OCRReadResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "OCRReadResultAction";
    /**
     * Starts as an empty ScanInfo rather than null; setScanResult may still store null, which
     * onAction treats as empty.
     */
    private static volatile TextIdentify.ScanInfo scanResult = new TextIdentify.ScanInfo();

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 59, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The value is read once, so the object sent and the object compared at reset are the
            // same.
            TextIdentify.ScanInfo read = scanResult;
            TextIdentify.ScanInfo current = read;
            if (current == null) {
                current = new TextIdentify.ScanInfo();
            }
            LogHelper.INSTANCE.log(TAG, "scanData  scanData= " + current);
            String scanData = new Gson().toJson(current);
            LogHelper.INSTANCE.log(TAG, "scanData  jsonStr= " + scanData);
            if (callback != null) {
                // Example reply: code 0 and data {"content": "<ScanInfo as JSON text>"}; content
                // holds a JSON string, not a nested object.
                JSONObject jSONObject = feCallback(0, TuplesKt.to("content", scanData));
                callback.call(jSONObject);
            }
            synchronized (OCRReadResultAction.class) {
                // Resets only if no new result was stored since the read; a newer ScanInfo set in
                // between is kept for the next call. The reset also runs when callback is null.
                if (scanResult == read) {
                    scanResult = new TextIdentify.ScanInfo();
                }
            }
            NlogStatistics.onEvent("READ_RESULT_BOOK_OCR_CAMERA");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"code": code, "data": {...}} from the given pairs. Pairs are added in order, so a
     * repeated key keeps its last value, and no pairs give an empty data object. A null data array
     * throws from the Kotlin check.
     */
    public final JSONObject feCallback(int code, Pair<String, ? extends Object>... data) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 60, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        Intrinsics.checkParameterIsNotNull(data, "data");
        JSONObject feCallback = new JSONObject();
        feCallback.put("code", code);
        JSONObject dataObj = new JSONObject();
        for (Pair<String, ? extends Object> pair : data) {
            dataObj.put(pair.getFirst(), pair.getSecond());
        }
        feCallback.put("data", dataObj);
        return feCallback;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static void getScanResult$annotations() {
        }

        public final TextIdentify.ScanInfo getScanResult() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], TextIdentify.ScanInfo.class);
            if (proxyResult.isSupported) {
                return (TextIdentify.ScanInfo) proxyResult.result;
            }
            return OCRReadResultAction.scanResult;
        }

        public final void setScanResult(TextIdentify.ScanInfo scanInfo) {
            if (PatchProxy.proxy(new Object[]{scanInfo}, this, changeQuickRedirect, false, 64, new Class[]{TextIdentify.ScanInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Locks on the class so this write cannot fall between the compare and the reset in
            // onAction.
            synchronized (OCRReadResultAction.class) {
                OCRReadResultAction.scanResult = scanInfo;
            }
        }
    }

    /**
     * Static entry points that delegate to Companion, where the read and the locked write happen.
     */
    public static final TextIdentify.ScanInfo getScanResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61, new Class[0], TextIdentify.ScanInfo.class);
        if (proxyResult.isSupported) {
            return (TextIdentify.ScanInfo) proxyResult.result;
        }
        return Companion.getScanResult();
    }

    public static final void setScanResult(TextIdentify.ScanInfo scanInfo) {
        if (PatchProxy.proxy(new Object[]{scanInfo}, null, changeQuickRedirect, true, 62, new Class[]{TextIdentify.ScanInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Companion.setScanResult(scanInfo);
    }
}
