/*
 * Answers the live module's export-provider queries with the host app's data: login uid, channel,
 * cookies, web actions, device and app info, sharing, event reporting, and provider objects. Each
 * non-trivial method first calls PatchProxy.proxy; when the result's isSupported is true, its
 * result is returned (or the void call ends) and the normal body is skipped. The constructor hands
 * the application to the inherited init. Several hooks are fixed: debug mode off, scale ratio
 * 0.25, no URL interception, and null permission and pay providers.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.WebActionRegistry;
import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.AppInfoUtils;
import com.baidu.homework.common.utils.JsonUtils;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ShareListenerAdapter;
import com.baidu.homework.router.provider.LiveImageProvider;
import com.baidu.homework.router.provider.LiveLoginProvider;
import com.baidu.homework.router.provider.LiveNetProvider;
import com.baidu.homework.router.provider.LiveRouterProvider;
import com.baidu.homework.router.provider.LiveShareProvider;
import com.baidu.homework.router.provider.LiveStatProvider;
import com.baidu.homework.router.provider.LiveUserProvider;
import com.baidu.homework.router.service.ShareUtilService;
import com.baidu.homework.uba.api.IUBAService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.auth.LiveAuthHelper;
import com.syronix.export.BaseExportProvider;
import com.syronix.export.ImageProvider;
import com.syronix.export.LoginProvider;
import com.syronix.export.NetProvider;
import com.syronix.export.PayProvider;
import com.syronix.export.PermissionProvider;
import com.syronix.export.RouterProvider;
import com.syronix.export.ShareProvider;
import com.syronix.export.StatProvider;
import com.syronix.export.UserProvider;
import com.dradenor.adid.ADidHelper;
import com.dradenor.ai.R;
import com.dradenor.router.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RouterServiceImpl extends BaseExportProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterServiceImpl(Application application) {
        init(application);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public float getScaleRatio() {
        return 0.25f;
    }

    @Override
    public String getHybridActivityName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15411, new Class[0], String.class);
        // Hybrid pages are named by LiveCacheHybridActivity's canonical class name, not by a Class
        // object.
        return proxy.isSupported ? (String) proxy.result : LiveCacheHybridActivity.class.getCanonicalName();
    }

    @Override
    public long getUid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15412, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // A uid of 0 stands for "not logged in"; LoginManager's uid is read only while a session
        // is logged in.
        return !LoginManager.getInstance().isLogin() ? 0L : LoginManager.getInstance().getUid().longValue();
    }

    @Override
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15413, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BuildChannel.getChannel();
    }

    @Override
    public String getCookieString(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15414, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The URL is first expanded by LiveManager.buildRequestUrl, then the HTTP client's cookie
        // string for that URL is returned. Any Throwable from either step is printed and yields an
        // empty string, so callers never see an exception here.
        try {
            return com.baidu.homework.common.net.HttpClient.getCookieString(LiveManager.buildRequestUrl(url));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String joinCookies(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 15415, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null parse result is replaced by an empty list, so the join then gives an empty string
        // instead of failing.
        List<String> cookieList = JsonUtils.parseList(json, String.class);
        if (cookieList == null) {
            cookieList = new ArrayList<>();
        }
        // Cookies are joined with a semicolon and a space, e.g. the list a=1, b=2 becomes "a=1;
        // b=2".
        return TextUtils.join("; ", cookieList);
    }

    @Override
    public WebAction getWebAction(String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 15416, new Class[]{String.class}, WebAction.class);
        // Both getWebAction and hasWebAction ask the same WebActionRegistry, so a name reported as
        // present can also be fetched.
        return proxy.isSupported ? (WebAction) proxy.result : WebActionRegistry.getAction(actionName);
    }

    @Override
    public boolean hasWebAction(String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 15417, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : WebActionRegistry.hasAction(actionName);
    }

    @Override
    public boolean isDefaultAction(WebAction webAction) {
        // This is a type check only, with no proxy step; a null action gives false.
        return webAction instanceof DefaultAction;
    }

    @Override
    public void share(Activity activity, String title, String content, String iconName, String text, String url, String statKey, List<Integer> channelList, final HybridWebView.WebCallback webCallback) {
        String shareTitle;
        String shareContent;
        String shareUrl;
        String shareText;
        String shareStatKey;
        if (PatchProxy.proxy(new Object[]{activity, title, content, iconName, text, url, statKey, channelList, webCallback}, this, changeQuickRedirect, false, 15418, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The adapter's result is cast to JSONObject and forwarded to webCallback. When
            // webCallback is null, the result is dropped.
            ShareListenerAdapter shareListener = new ShareListenerAdapter(new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15435, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResult((JSONObject) obj);
                }

                public void handleResult(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15434, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HybridWebView.WebCallback callback = webCallback;
                    if (callback != null) {
                        callback.call(jsonObject);
                    }
                }
            });
            if (TextUtils.isEmpty(title)) {
                // An empty title falls back to the app_name string resource of the calling
                // activity.
                shareTitle = activity.getString(R.string.app_name);
            } else {
                shareTitle = title;
            }
            if (TextUtils.isEmpty(content)) {
                shareContent = "示例学堂直播课,在家学的直播课";
            } else {
                shareContent = content;
            }
            if (TextUtils.isEmpty(url)) {
                shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.homework&g_f=991653";
            } else {
                shareUrl = url;
            }
            // The choice here depends on url, not on text. With an empty url, the text is built
            // from the final title and the default URL plus a fixed suffix; with a non-empty url,
            // text is passed through unchanged, even when it is empty.
            if (TextUtils.isEmpty(url)) {
                shareText = shareTitle + shareUrl + " (想了解更多?@示例学堂App ,下载App: http://www.studyapp.example )";
            } else {
                shareText = text;
            }
            if (TextUtils.isEmpty(statKey)) {
                shareStatKey = "Native_Share_WebActivity_Show_Share_Btn";
            } else {
                shareStatKey = statKey;
            }
            // getIdentifier returns 0 when no raw resource has this name. Both the name and the id
            // are forwarded.
            int identifier = activity.getResources().getIdentifier(iconName, "raw", activity.getPackageName());
            // ShareUtilService is looked up through ARouter at call time. The literal activity
            // name and the adapter's inner listener travel with the share request.
            ARouter.getInstance().navigation(ShareUtilService.class).share(activity, shareTitle, shareContent, shareUrl, iconName, shareText, identifier, shareStatKey, "LiveCacheHybridActivity", true, shareListener.listener, channelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public com.syronix.export.AppInfo getAppInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15419, new Class[0], com.syronix.export.AppInfo.class);
        if (proxy.isSupported) {
            return (com.syronix.export.AppInfo) proxy.result;
        }
        // A new AppInfo is built on every call. Host fields come from AppInfoUtils; the live
        // version and app id come from LiveManager's static fields.
        com.syronix.export.AppInfo appInfo = new com.syronix.export.AppInfo();
        appInfo.setAppId(AppInfoUtils.getAppId());
        appInfo.setVersionName(AppInfoUtils.getVersionName());
        appInfo.setVersionCode(AppInfoUtils.getVersionCode());
        appInfo.setDeviceModel(AppInfoUtils.getDeviceModel());
        appInfo.setOsVersion(AppInfoUtils.getOsVersion());
        appInfo.setLiveVersion(LiveManager.liveVersion);
        appInfo.setLiveAppId(LiveManager.liveAppId);
        return appInfo;
    }

    @Override
    public StatProvider getStatProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15420, new Class[0], StatProvider.class);
        // Every provider getter constructs a fresh object on each call. A caller that needs one
        // stable provider must keep the returned instance.
        return proxy.isSupported ? (StatProvider) proxy.result : new LiveStatProvider();
    }

    @Override
    public LoginProvider getLoginProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15421, new Class[0], LoginProvider.class);
        return proxy.isSupported ? (LoginProvider) proxy.result : new LiveLoginProvider();
    }

    @Override
    public NetProvider getNetProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15422, new Class[0], NetProvider.class);
        return proxy.isSupported ? (NetProvider) proxy.result : new LiveNetProvider();
    }

    @Override
    public ImageProvider getImageProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15423, new Class[0], ImageProvider.class);
        return proxy.isSupported ? (ImageProvider) proxy.result : new LiveImageProvider();
    }

    @Override
    public UserProvider getUserProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15424, new Class[0], UserProvider.class);
        return proxy.isSupported ? (UserProvider) proxy.result : new LiveUserProvider();
    }

    @Override
    public RouterProvider getRouterProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15425, new Class[0], RouterProvider.class);
        return proxy.isSupported ? (RouterProvider) proxy.result : new LiveRouterProvider();
    }

    @Override
    public PermissionProvider getPermissionProvider() {
        // No permission provider is offered; callers receive null.
        return null;
    }

    @Override
    public ShareProvider getShareProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15426, new Class[0], ShareProvider.class);
        return proxy.isSupported ? (ShareProvider) proxy.result : new LiveShareProvider();
    }

    @Override
    public String processUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15427, new Class[]{String.class}, String.class);
        // URL rewriting is left entirely to LiveAuthHelper.processUrl.
        return proxy.isSupported ? (String) proxy.result : LiveAuthHelper.processUrl(url);
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public PayProvider getPayProvider() {
        return null;
    }

    @Override
    public String getUserAgentExtra() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15428, new Class[0], String.class);
        // Pads get a fixed marker token for the user agent; other devices get an empty string. It
        // uses the same isPad test as getDeviceType, so the two answers always agree.
        return proxy.isSupported ? (String) proxy.result : DeviceUtil.isPad(AppContextHolder.getContext()) ? "jingzhunlian_isPad/1" : "";
    }

    @Override
    public int getDeviceType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15429, new Class[0], Integer.TYPE);
        // 1 means pad and 0 means any other device.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : DeviceUtil.isPad(AppContextHolder.getContext()) ? 1 : 0;
    }

    @Override
    public String getChannelInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15430, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BuildChannel.getChannelInfo();
    }

    @Override
    public void reportEvent(String eventName, int eventType, String spString) {
        // eventType is boxed because the proxy's argument array holds objects, while the declared
        // parameter type stays Integer.TYPE.
        if (PatchProxy.proxy(new Object[]{eventName, new Integer(eventType), spString}, this, changeQuickRedirect, false, 15431, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When ServiceFactory has no IUBAService, the event is silently dropped.
        IUBAService service = (IUBAService) ServiceFactory.getService(IUBAService.class);
        if (service != null) {
            service.trackEvent(eventName, eventType, spString);
        }
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15432, new Class[0], String.class);
        // The device id comes straight from DeviceHelper's singleton.
        return proxy.isSupported ? (String) proxy.result : com.baidu.device.DeviceHelper.INSTANCE.getDeviceId();
    }

    @Override
    public String getADid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15433, new Class[0], String.class);
        // The value comes from ADidHelper, called with the application returned by
        // BaseApplication.
        return proxy.isSupported ? (String) proxy.result : ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
    }
}
