/*
 * Persists one AppSwitchItem per SwitchKey through PreferenceUtil and reads it back, and it also
 * lists which switch keys belong to a given request type. Save and get share the key pattern
 * "switch_key_" plus the key string. When nothing was saved, get substitutes an empty
 * AppSwitchItem, so callers never receive null from it.
 */
package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.baseroom.util.PreferenceUtil;
import com.baidu.homework.livecommon.config.a.SwitchKey;
import com.baidu.homework.livecommon.config.a.SwitchRequestType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SwitchStore {

    /**
     * Hook for runtime patches: each method first asks PatchProxy, and when it reports isSupported
     * the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger2 logger = new Logger2("commonSwitch", true);

    public static void saveSwitch(SwitchKey switchKey, AppSwitchItem appSwitchItem) {
        if (PatchProxy.proxy(new Object[]{switchKey, appSwitchItem}, null, changeQuickRedirect, true, 13153, new Class[]{SwitchKey.class, AppSwitchItem.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("save", "key = " + switchKey + ", item = " + appSwitchItem);
        // The prefix must stay identical to the one in getSwitch, or saved items can no longer be
        // found.
        PreferenceUtil.putObject("switch_key_" + switchKey.key, appSwitchItem);
    }

    public static AppSwitchItem getSwitch(SwitchKey switchKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{switchKey}, null, changeQuickRedirect, true, 13154, new Class[]{SwitchKey.class}, AppSwitchItem.class);
        if (proxy.isSupported) {
            return (AppSwitchItem) proxy.result;
        }
        AppSwitchItem appSwitchItem = PreferenceUtil.getObject("switch_key_" + switchKey.key, AppSwitchItem.class);
        // A fresh default item stands in for a switch that was never saved, so callers see the
        // default field values of AppSwitchItem.
        if (appSwitchItem == null) {
            appSwitchItem = new AppSwitchItem();
        }
        logger.e("get", "key = " + switchKey + ", res = " + appSwitchItem);
        return appSwitchItem;
    }

    public static List<String> getKeysByRequestType(SwitchRequestType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 13156, new Class[]{SwitchRequestType.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The result follows enum declaration order: for PRE_CLASS it starts "codingNewMediaSdk",
        // "mvpProcessSwitch" and skips "memoryStatSwitch", which is IN_CLASS only. An empty list
        // comes back when no key carries the type.
        ArrayList arrayList = new ArrayList();
        SwitchKey[] values = SwitchKey.values();
        for (SwitchKey switchKey : values) {
            List<SwitchRequestType> list = switchKey.requestTypeList;
            if (list != null && list.contains(type)) {
                arrayList.add(switchKey.key);
            }
        }
        return arrayList;
    }
}
