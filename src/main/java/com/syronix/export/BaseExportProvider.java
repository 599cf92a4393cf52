package com.syronix.export;

import android.app.Activity;
import android.app.Application;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/**
 * What the hybrid (web page) layer asks of the app: user, channel, cookies, web actions, sharing, app info and
 * the providers of the app's services. The app creates one and init() makes it the current provider.
 */
public abstract class BaseExportProvider {
    private static volatile BaseExportProvider current;
    private Application application;

    /** The provider the app set, or null before the app set one. */
    public static BaseExportProvider get() {
        return current;
    }

    public void init(Application application) {
        this.application = application;
        current = this;
    }

    public Application getApplication() {
        return application;
    }

    public abstract boolean isDebugMode();

    public abstract float getScaleRatio();

    public abstract String getHybridActivityName();

    public abstract long getUid();

    public abstract String getChannel();

    public abstract String getCookieString(String url);

    public abstract String joinCookies(String json);

    public abstract WebAction getWebAction(String actionName);

    public abstract boolean hasWebAction(String actionName);

    public abstract boolean isDefaultAction(WebAction webAction);

    public abstract void share(Activity activity, String title, String content, String iconName, String text, String url,
                               String statKey, List<Integer> channelList, HybridWebView.WebCallback webCallback);

    public abstract AppInfo getAppInfo();

    public abstract StatProvider getStatProvider();

    public abstract LoginProvider getLoginProvider();

    public abstract NetProvider getNetProvider();

    public abstract ImageProvider getImageProvider();

    public abstract UserProvider getUserProvider();

    public abstract RouterProvider getRouterProvider();

    public abstract PermissionProvider getPermissionProvider();

    public abstract ShareProvider getShareProvider();

    public abstract String processUrl(String url);

    public abstract boolean shouldInterceptUrl(String url);

    public abstract PayProvider getPayProvider();

    public abstract String getUserAgentExtra();

    public abstract int getDeviceType();

    public abstract String getChannelInfo();

    public abstract void reportEvent(String eventName, int eventType, String spString);

    public abstract String getDeviceId();

    public abstract String getADid();
}
