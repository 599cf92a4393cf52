/*
 * Declares each remote switch known to the app, giving it the string key used for storage and
 * lookup and the request types it belongs to. SwitchStore builds storage keys from key and filters
 * constants by requestTypeList. getResolvedKey maps a key string back to its constant. The key
 * string is not always the constant name, so conversions must go through key and getResolvedKey,
 * not name() or valueOf.
 */
package com.baidu.homework.livecommon.config.a;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SwitchKey {
    /**
     * The first argument is the key string, and the request types that follow decide which lists
     * from SwitchStore.getKeysByRequestType include this switch; a constant can carry both types.
     */
    codingNewMediaSdk("codingNewMediaSdk", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    memoryStatSwitch("memoryStatSwitch", SwitchRequestType.IN_CLASS),
    mvpProcessSwitch("mvpProcessSwitch", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    playbackProcessSwitch("playbackProcessSwitch", SwitchRequestType.PRE_CLASS),
    x5WebSwitch("x5WebSwitch", SwitchRequestType.PRE_CLASS),
    darkDialogSwitch("darkDialogSwitch", SwitchRequestType.PRE_CLASS),
    speechSwitch("speechSwitch", SwitchRequestType.PRE_CLASS),
    commonInteractSwitch("commonInteractSwitch", SwitchRequestType.IN_CLASS),
    lectureStatSwitch("lectureStatSwitch", SwitchRequestType.PRE_CLASS),
    notPullStreamSwitch("notPullStreamSwitch", SwitchRequestType.IN_CLASS),
    /**
     * Here the key string differs from the constant name, as it also does for healthSwitch,
     * cronetHttpEnabledSwitch, zbkGTCSwitch and arcBackgroudUpload.
     */
    keyExceptionSwitch("key_exception_switch", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    ykNetMonitorSwitch("ykNetMonitorSwitch", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    ykHTTPRetrySwitch("ykHTTPRetrySwitch", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    healthSwitch("zhibo_android_healthy", SwitchRequestType.IN_CLASS),
    cronetHttpEnabledSwitch("cronetHttpEnable", SwitchRequestType.PRE_CLASS),
    devTypeFixConfig("devTypeFixConfig", SwitchRequestType.PRE_CLASS),
    autoAiSwitch("autoAiSwitch", SwitchRequestType.IN_CLASS),
    AndroidTrtcSwitch("AndroidTrtcSwitch", SwitchRequestType.IN_CLASS),
    androidRecordSwitch("androidRecordSwitch", SwitchRequestType.PRE_CLASS),
    checkCrashKeySwitch("checkCrashKeySwitch", SwitchRequestType.PRE_CLASS),
    useNewSdk1("useNewSdk1", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    HiddenWaterMark("HiddenWaterMark", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),

    use_new_player_32("use_new_player_32", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    use_new_release_sdk("use_new_release_sdk", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    switchUseNewBranchPlayer("switchUseNewBranchPlayer", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    rtcUseDOH1("rtcUseDOH1", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    useExoPlayer("useExoPlayer", SwitchRequestType.PRE_CLASS),
    isHookToast("isHookToast", SwitchRequestType.PRE_CLASS),


    useNewSdk_32("useNewSdk_32", SwitchRequestType.PRE_CLASS),
    zbkArcSwitchAndroid("zbkArcSwitchAndroid", SwitchRequestType.PRE_CLASS),
    isUseNewAISdkSwitch("isUseNewAISdkSwitch", SwitchRequestType.IN_CLASS),
    androidPointToMainProcess("androidPointToMainProcess", SwitchRequestType.PRE_CLASS),
    androidSystemCameraSwitch("androidSystemCameraSwitch", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    zbkArcZipSwitchAndroid("zbkArcZipSwitchAndroid", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    deerLogPrintSwitch("deerLogPrintSwitch", SwitchRequestType.IN_CLASS),
    logcatPrintSwitch("logcatPrintSwitch", SwitchRequestType.IN_CLASS),
    deerKernelSwitch("deerKernelSwitch", SwitchRequestType.IN_CLASS),
    newRenderMonitorSwitch("newRenderMonitorSwitch", SwitchRequestType.IN_CLASS),
    zybCocosSdk("zybCocosSdk", SwitchRequestType.IN_CLASS),
    zybCocosSdkByUidForAndroid("zybCocosSdkByUidForAndroid", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    zybLcsRustSdk("zybLcsRustSdk", SwitchRequestType.IN_CLASS),
    zbkGTCSwitch("zbk_gray_switch_android", SwitchRequestType.PRE_CLASS),
    arcBackgroudUpload("arc_backgroud_upload", SwitchRequestType.PRE_CLASS),
    ClassInOptimizeCom("ClassInOptimizeCom", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    useCompressTexture("useCompressTexture", SwitchRequestType.PRE_CLASS, SwitchRequestType.IN_CLASS),
    /**
     * If two constants shared a key string, getResolvedKey would only ever return the earlier one.
     */
    printUnzipSubFile("printUnzipSubFile", SwitchRequestType.IN_CLASS);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes the suffix of the stored preference name and is what getResolvedKey compares
     * against.
     */
    public String key;
    /**
     * Public and mutable; each constant gets its own list, in the order the types were passed.
     */
    public List<SwitchRequestType> requestTypeList;

    SwitchKey(String key, SwitchRequestType... switchRequestTypes) {
        this.key = key;
        requestTypeList = new ArrayList();
        // A call with no types passes an empty array, giving an empty list, so the null check only
        // matters for an explicit null argument.
        if (switchRequestTypes != null) {
            requestTypeList.addAll(Arrays.asList(switchRequestTypes));
        }
    }

    /**
     * Returns the constant whose key equals str exactly and case-sensitively, or null for null,
     * empty or unknown input. Example: "key_exception_switch" gives keyExceptionSwitch, while
     * "keyExceptionSwitch" gives null.
     */
    public static SwitchKey getResolvedKey(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13161, new Class[]{String.class}, SwitchKey.class);
        if (proxy.isSupported) {
            return (SwitchKey) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SwitchKey[] values = values();
        for (SwitchKey switchKey : values) {
            if (switchKey.key.equals(str)) {
                return switchKey;
            }
        }
        return null;
    }
}
