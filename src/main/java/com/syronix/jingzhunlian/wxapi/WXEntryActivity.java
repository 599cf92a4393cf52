/*
 * Receives WeChat SDK callbacks for sharing, mini-program launches and messages opened from
 * WeChat. Each new or reused intent goes to an IWXAPI built with an app id picked once at class
 * load; the SDK then calls back onReq or onResp with this activity as handler. A request that
 * shows a message turns the message's extra text into an in-app router link, unless login is
 * required and the user is logged out. Mini-program results go to the registered listener that
 * implements WxMiniProgramResultListener, and all other responses go to the static share helper.
 * Listeners and the share helper are static and shared by every instance, must be set before the
 * response arrives, and are cleared whenever any instance is destroyed.
 */
package com.syronix.jingzhunlian.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.wxresult.WxMiniProgramResultListener;
import com.baidu.homework.common.wxresult.WxResultListener;
import com.baidu.homework.livecommon.LiveLoginManager;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.WxAppIdHelper;
import com.baidu.homework.router.RouterSchemeConfig;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 微信回调收口
 */
public class WXEntryActivity extends YKBaseActivity implements IWXAPIEventHandler {
    /**
     * Read by every PatchProxy.proxy guard in both entry activities' methods; when the guard
     * reports the call as supported, the redirected code has handled it and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onNewIntent uses it without a null check, so it relies on onCreate having
     * run first.
     */
    private IWXAPI api;

    /**
     * Chosen once when the class loads and reused for both createWXAPI and registerApp.
     */
    public static String appId;

    static {
        // Release builds use the release app id and every other build uses the debug one.
        if (BaseApplication.isReleased()) {
            appId = WxAppIdHelper.RELEASE_APP_ID;
        } else {
            appId = WxAppIdHelper.DEBUG_APP_ID;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24748, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        // The third argument asks the SDK to check the calling app's signature; registerApp must
        // run before handleIntent so the id is known when the intent is parsed.
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        // A failure to parse the intent is printed and swallowed, so onCreate still completes.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24749, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent; handleIntent then
        // routes it to onReq or onResp.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 24750, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // 4: message shown from WeChat
        if (baseReq.getType() == 4 && baseReq instanceof ShowMessageFromWX.Req) {
            // messageExt carries the text that WeChat passes back, which is read here as a target
            // URL and may be null.
            WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) baseReq).message;
            String msg = wxMsg.messageExt;

            String moduleType = RouterSchemeConfig.getModuleType();
            Uri parse = Uri.parse(RouterSchemeConfig.getScheme() + "://" + moduleType + "?url=" + Uri.encode(msg));
            try {
                // A null message becomes Uri.EMPTY, which has no query, so notLogin stays false
                // and login is required.
                Uri target = msg != null ? Uri.parse(msg) : Uri.EMPTY;
                // The isHierarchical check comes first because getBooleanQueryParameter throws on
                // opaque URIs; notLogin=true or =1 turns the value on, while false or 0 leaves it
                // off.
                boolean notLogin = target.isHierarchical() && target.getBooleanQueryParameter("notLogin", false);
                boolean isLogin = LiveLoginManager.getInstance().isLogin();
                if (!notLogin && !isLogin) {
                    //需要登录，但是未登录 不做跳转
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }

            // The intent carries only the router link as data, so whichever activity handles that
            // scheme opens it.
            Intent intent = new Intent();
            intent.setData(parse);
            startActivity(intent);

        }
        baseReq.getType();
        // Every request ends by closing this activity, whatever its type and whether or not it led
        // to a jump.
        finish();
    }

    /**
     * Static and set from outside; it gets every response that is not a mini-program result and is
     * cleared in onDestroy.
     */
    private static WxShareUtil shareUtil;

    public static void setShareUtil(WxShareUtil util) {
        WXEntryActivity.shareUtil = util;
    }

    /**
     * Copy-on-write, so findListenerByClass can loop over a snapshot while register or unregister
     * change the list.
     */
    private static CopyOnWriteArrayList<WxResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 注册监听器，注册之前会先检查listeners中是否已经有同类型的监听器，有的话先删除再注册该监听器
     */
    public static void register(WxResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 24751, new Class[]{WxResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) return;
        // Only interfaces the listener's own class declares directly are checked. A listener
        // implementing WxMiniProgramResultListener replaces an earlier one of that interface, so
        // at most one listener per interface stays registered.
        for (Class listenerType : listener.getClass().getInterfaces()) {
            unregister(findListenerByClass(listenerType));
        }
        listeners.add(listener);
    }

    /**
     * 删除listeners已经存在的监听器
     */
    public static void unregister(WxResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 24752, new Class[]{WxResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) return;
        // contains guards remove, which drops only the first equal entry.
        if (listeners.contains(listener) == false) return;
        listeners.remove(listener);
    }

    /**
     * 找出指定类型的监听器，如果没有满足的返回null
     */
    private static WxResultListener findListenerByClass(Class<? extends WxResultListener> clz) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class<WxResultListener> cls = WxResultListener.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clz}, null, patchRedirect, true, 24753, new Class[]{Class.class}, cls);
        if (proxy.isSupported) {
            return (WxResultListener) proxy.result;
        } else if (clz == null) {
            return null;
        } else {
            CopyOnWriteArrayList<WxResultListener> cowListeners = listeners;
            // Returns the first listener, in registration order, whose class directly declares
            // exactly clz; interfaces inherited through a superclass or another interface do not
            // match.
            for (WxResultListener model : cowListeners) {
                if (model == null) {
                    continue;
                }
                Class[] interfaces = model.getClass().getInterfaces();
                if (interfaces != null) {
                    Class[] clzs = interfaces;
                    for (Class clzTmp : clzs) {
                        if (clzTmp != null) {
                            if (clzTmp == clz) {
                                return model;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 24754, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response just closes the activity.
        if (baseResp == null) {
            finish();
            return;
        } else if (baseResp.getType() == 19) {
            // 19: mini program launch result
            WXLaunchMiniProgram.Resp miniResp = (WXLaunchMiniProgram.Resp) baseResp;
            // The response is cast from its type alone; the listener gets one result and is then
            // unregistered, so each launch needs a new register call.
            WxResultListener cast = findListenerByClass(WxMiniProgramResultListener.class);
            if (cast != null) {
                cast.onResult(miniResp.errCode, miniResp.errStr);
                unregister(cast);
            }
        } else {
            // If no share helper was set, the result is dropped.
            WxShareUtil wxShareUtil = shareUtil;
            if (wxShareUtil != null) {
                wxShareUtil.onShareResult(baseResp.errCode, baseResp.errStr);
            }
        }
        // Every non-null response also ends by closing this activity.
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing this static state drops every listener and the share helper, including ones
        // registered for a later call, so they must be set again before the next WeChat round
        // trip.
        shareUtil = null;
        listeners.clear();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Trace calls come in start/end pairs around the super call for timing.
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte for the proxy arguments; 1 means focus gained.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24759, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the start trace is sent here; no end trace follows.
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXEntryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
