/*
 * Enum of setting keys for PrefUtils, each carrying its default value and sharing one lazily
 * resolved namespace across all constants.
 */
package com.baidu.homework.activity.user.preference;

import com.baidu.homework.common.utils.PrefUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用户设置相关持久化
 */
public enum UserSettingPreference implements PrefUtils.DefaultValueInterface {

    /**
     * The default is a boxed Boolean true, which getDefaultValue returns as it is.
     */
    IS_OPEN_COURSE_RECOMMEND(true); //是否开启课程推荐

    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;

    private final Object defaultValue;
    UserSettingPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // A supported patch result returns at once and skips caching the namespace.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4184, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ns ;
        // Without a patch, the first call caches "UserSettingPreference" in the static field for
        // every constant.
        if (null == namespace) {
            ns = this.getDeclaringClass().getSimpleName();
        } else {
            ns = namespace ;
        }
        namespace = ns ;
        return ns;
    }
}
