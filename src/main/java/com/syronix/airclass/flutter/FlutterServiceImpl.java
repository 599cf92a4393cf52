/*
 * Implements IFlutterService. At startup it reads a method-to-action map by reflection from a
 * static field of FlutterActionManager, registers its entries as FlutterBootstrap custom actions,
 * then starts the engine and channel through FlutterBootstrap. openFlutterPage adds the login
 * state to the page parameters and hands off to FlutterRouteLauncher. Each step of initFlutter
 * catches every Throwable, so a failed lookup only skips the extra actions.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.contract.user.IUserInfoService;
import com.syronix.module.core.ServiceLocator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/*
   FlutterService组件
*/
public class FlutterServiceImpl implements IFlutterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing; all Flutter setup happens in initFlutter.
     */
    @Override
    public void init(Context context) {

    }

    /*
      应用启动时Flutter相关初始化服务
     */
    @Override
    public void initFlutter(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 16724, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // 遍历动态下发的Flutter Action Map，并注册通信
        try {
            // The field is static, so get(null) reads it; a missing class or field, or a value of
            // another type, is caught below and only skips registration.
            Class<?> hClazz = Class.forName("com.baidu.homework.common.FlutterActionManager");
            Field hField = hClazz.getDeclaredField("sFlutter_ACTION_MAP");
            hField.setAccessible(true);
            ArrayMap<String, String> map = (ArrayMap<String, String>) hField.get(null);
            FlutterLogger.info("sFlutter_ACTION_MAP", "" + map);
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with an empty key or value are skipped here, matching what
                    // registerCustomAction would drop anyway.
                    if (!UrlUtils.isEmpty(entry.getKey()) && !UrlUtils.isEmpty(entry.getValue())) {
                        // Registration runs before FlutterBootstrap.initFlutter, so these names
                        // are already in customActions when the channel provider is handed over.
                        FlutterBootstrap.registerCustomAction(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            FlutterBootstrap.initFlutter(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
     Flutter跳转服务
     activity    上下文
     pageName    跳转的页面名称
     params      参数
     */
    @Override
    public void openFlutterPage(Activity activity, String pageName, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{activity, pageName, params}, this, changeQuickRedirect, false, 16726, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null params gets a fresh map so isLogin can still be added; a map from the caller is
        // changed in place.
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            IUserInfoService userInfoService = ServiceLocator.get(IUserInfoService.class);
            // If the user service can't be found or throws, isLogin is left out and the page still
            // opens.
            params.put("isLogin", userInfoService.isLogin());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FlutterRouteLauncher.openRoute(activity, pageName, params);
    }
}
