/*
 * Resolves a service instance for an interface class. It looks first in SERVICES, which caches
 * both created and registered instances. Failing that, it reflectively creates the class that
 * IMPLS names for the interface and calls any public init(Context) with the application context.
 * Both public methods are synchronized on the class, so lookup, creation and registration never
 * interleave. A failed creation is not cached, so the next lookup tries again.
 */
package com.dradenor.router;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the app's services by their API interface. Each service named in {@link #IMPLS} is created on first
 * use and handed the application context through its {@code init(Context)}; others may be registered at run time.
 * Answers null for a service that has no implementation.
 */
public class ServiceFactory {
    /**
     * Keys and values are class names held as strings, so no implementation class is loaded until
     * its first lookup.
     */
    private static final Map<String, String> IMPLS = new HashMap<>();
    /**
     * Keyed by the interface Class object.
     */
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        IMPLS.put("com.baidu.homework.permission.api.IPermissionCheckService", "com.dradenor.permission.impl.PermissionCheckServiceImpl");
        IMPLS.put("com.baidu.homework.permission.api.IPermissionApplyService", "com.dradenor.permission.impl.PermissionApplyServiceImpl");
        IMPLS.put("com.baidu.homework.voice.api.IVoiceEngineService", "com.dradenor.voice.impl.VoiceEngineServiceImpl");
        IMPLS.put("com.baidu.homework.voice.api.IVoiceRecordService", "com.dradenor.voice.impl.VoiceRecordServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.IFlutterService", "com.syronix.airclass.flutter.FlutterServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.IFlutterBizService", "com.baidu.homework.router.service.FlutterBizServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.PhotoCameraService", "com.baidu.homework.router.service.photo.PhotoCameraServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.photo.PhotoCameraService", "com.baidu.homework.router.service.photo.PhotoCameraServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.business.WxAppletService", "com.baidu.homework.router.service.business.WxAppletServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.business.PaySuccessService", "com.baidu.homework.router.service.business.PaySuccessServiceImpl");
        IMPLS.put("com.syronix.module.service.user.UserGradeService", "com.syronix.airclass.usercenter.GradeUpdater");
        // Several interfaces here share one implementation class, yet each key is created and
        // cached on its own, so each interface gets a distinct instance.
        IMPLS.put("com.syronix.module.service.user.UserInfoService", "com.syronix.module.service.user.UserInfoServiceImpl");
        IMPLS.put("com.syronix.service.api.user.LiveUserService", "com.syronix.module.service.user.UserInfoServiceImpl");
        IMPLS.put("com.syronix.services.api.user.UserInfoService", "com.syronix.module.service.user.UserInfoServiceImpl");
        IMPLS.put("com.syronix.module.api.user.UserService", "com.syronix.module.service.user.UserInfoServiceImpl");
        IMPLS.put("com.syronix.module.service.login.LoginService", "com.syronix.module.service.login.LoginServiceImpl");
        IMPLS.put("com.syronix.router.services.user.LoginService", "com.syronix.module.service.login.LoginServiceImpl");
        IMPLS.put("com.syronix.module.contract.user.IUserInfoService", "com.syronix.module.service.login.LoginServiceImpl");
        IMPLS.put("com.syronix.services.api.app.AppStateService", "com.syronix.services.api.app.AppStateServiceImpl");
        IMPLS.put("com.syronix.services.api.router.RouterService", "com.syronix.services.api.router.RouterServiceImpl");
        IMPLS.put("com.syronix.module.api.web.WebService", "com.syronix.module.api.web.WebServiceImpl");
        IMPLS.put("com.baidu.homework.router.service.camera.ILiveCameraService", "com.baidu.homework.router.service.camera.LiveCameraServiceImpl");
        IMPLS.put("com.baidu.homework.appinfo.AboutInfo", "com.baidu.homework.appinfo.AboutInfoImpl");
    }

    public static synchronized <T> T getService(Class<T> cls) {
        Object service = SERVICES.get(cls);
        // A registered instance wins over IMPLS. An interface neither registered nor in IMPLS
        // gives null.
        if (service == null && IMPLS.containsKey(cls.getName())) {
            try {
                // newInstance needs a public no-argument constructor. Any exception here,
                // including a missing class or a failing init, ends in null.
                service = Class.forName(IMPLS.get(cls.getName())).newInstance();
                Context context = AppContextHolder.getContext();
                // getMethods lists public methods only, inherited ones included, so an
                // init(Context) declared on a superclass is also called.
                for (Method m : service.getClass().getMethods()) {
                    // The single parameter must be exactly Context; overloads taking a subclass or
                    // other arguments are skipped.
                    if (m.getName().equals("init") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == Context.class) {
                        m.invoke(service, context);
                    }
                }
                // The instance is cached only after init has run, so later lookups never see an
                // uninitialised one.
                SERVICES.put(cls, service);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // cast throws ClassCastException when the mapped class does not implement cls; null passes
        // through.
        return cls.cast(service);
    }

    public static synchronized <T> void register(Class<T> cls, T service) {
        // Registering null drops the cached instance, so the next getService recreates it from
        // IMPLS if the interface is mapped there.
        if (service == null) {
            SERVICES.remove(cls);
        } else {
            // Replaces any cached instance, including one created from IMPLS.
            SERVICES.put(cls, service);
        }
    }
}
