/*
 * Enum of preference keys whose defaults are CheckingState objects, handed to LivePreferenceUtils
 * through its default-value interface. All constants share one static namespace, resolved lazily
 * from the enum's simple name unless the patch proxy supplies a result.
 */
package com.baidu.homework.activity.user.preference;

import com.baidu.homework.model.CheckingState;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum  LiveUserPreference implements LivePreferenceUtils.DefaultValueInterface{

    /**
     * Each constant holds one CheckingState made when the enum loads, and getDefaultValue returns
     * that same instance on every call.
     */
    KEY_LIVE_NICKNAME_CHECKING(new CheckingState()),        // 直播昵称是否审核中
    KEY_LIVE_AVATAR_CHECKING(new CheckingState())            // 直播头像是否审核中
    ;
    public static ChangeQuickRedirect changeQuickRedirect;

    private Object defaultValue;

    static String namespace;

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4181, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ns;
        // The first call stores "LiveUserPreference" in the shared static field, and later calls
        // on any constant reuse it.
        if (namespace == null) {
            ns = this.getDeclaringClass().getSimpleName();
        } else {
            ns = namespace;
        }
        namespace = ns;
        return ns;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    private LiveUserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
