/*
 * Defines the camera page's analytics events and reports them through EventLogger. Each event item
 * pairs a readable label with a code. The items with codes HIH_001 and HIH_005 share the same
 * label and differ only in code.
 */
package com.baidu.homework.common.camera.read;

import com.baidu.homework.livecommon.event.EventItem;
import com.baidu.homework.livecommon.event.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraEvents {
    /**
     * Robust hot-patch hook. When a patch sets it and handles a call, PatchProxy.proxy reports
     * isSupported and the patched code runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //弹窗中的提交按钮-点击
    public static EventItem popupSubmitClick = new EventItem("弹窗中的提交按钮-点击", "HIH_001");
    //重试弹窗-展现
    public static EventItem retryPopupShow = new EventItem("重试弹窗-展现", "HIH_002");
    //顶部缩略图-点击
    public static EventItem topThumbnailClick = new EventItem("顶部缩略图-点击", "HIH_003");
    //弹窗中的删除按钮-点击
    public static EventItem popupDeleteClick = new EventItem("弹窗中的删除按钮-点击", "HIH_004");
    //弹窗中的提交按钮-点击
    public static EventItem popupSubmitClickAlt = new EventItem("弹窗中的提交按钮-点击", "HIH_005");
    //弹窗中返回按钮-点击
    public static EventItem popupBackClick = new EventItem("弹窗中返回按钮-点击", "HIH_006");
    //继续拍按钮-点击
    public static EventItem continueShootClick = new EventItem("继续拍按钮-点击", "HIH_007");
    //示例-点击
    public static EventItem exampleClick = new EventItem("示例-点击", "HIH_008");
    //【系统push】push点击
    public static EventItem pushClick = new EventItem("【系统push】push点击", "HIH_009");

    public static void reportEvent(EventItem eventItem, String... params) {
        // A patched implementation handled the call, so the default logging is skipped.
        if (PatchProxy.proxy(new Object[]{eventItem, params}, null, changeQuickRedirect, true, 5902, new Class[]{EventItem.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The varargs are copied into a list and back into a fresh array. With zero params an
        // empty array is logged. A null array makes Arrays.asList throw.
        List<String> paramList = new ArrayList<>();
        paramList.addAll(Arrays.asList(params));
        EventLogger.logEvent(eventItem, paramList.toArray(new String[0]));
    }
}
