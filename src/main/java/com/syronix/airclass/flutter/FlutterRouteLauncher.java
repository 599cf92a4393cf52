/*
 * Builds and starts Intents that open a Flutter route inside YKFlutterBaseActivity. openRoute
 * delegates to buildIntent, which delegates to buildIntentWithId with a null unique id, so all
 * three end in the same builder chain. Each method can instead be answered by a PatchProxy patch;
 * in that case the two builders return the patch's Intent unchanged.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.page.YKFlutterBaseActivity;
import com.syronix.zyb_flutter_route.ZybFlutterBoostActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * srcActivity is both the Intent's source and the one that starts it, so it must be non-null;
     * a null params map is tolerated further down.
     */
    public static void openRoute(Activity srcActivity, String route, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{srcActivity, route, params}, null, changeQuickRedirect, true, 16715, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        srcActivity.startActivity(buildIntent(srcActivity, route, params));
    }

    public static Intent buildIntent(Activity srcActivity, String route, Map<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcActivity, route, params}, null, changeQuickRedirect, true, 16717, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The null uniqueId is handed straight to the builder's uniqueId step.
        return buildIntentWithId(srcActivity, route, null, params);
    }

    public static Intent buildIntentWithId(Activity srcActivity, String route, String uniqueId, Map<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcActivity, route, uniqueId, params}, null, changeQuickRedirect, true, 16718, new Class[]{Activity.class, String.class, String.class, Map.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Replacing null with an empty map means urlParams always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        // The engine is kept alive when the activity is destroyed and the background is opaque;
        // route and params become the builder's url and urlParams.
        Intent intent = new ZybFlutterBoostActivity.CachedEngineIntentBuilder(YKFlutterBaseActivity.class)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .uniqueId(uniqueId)
                .url(route)
                .urlParams(params)
                .build(srcActivity);
        // The route is also stored under a plain "route" extra, next to whatever the builder put
        // into the Intent.
        intent.putExtra("route", route);
        return intent;
    }
}
