package com.syronix.zyb_flutter_route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter route plugin over flutter_boost (a Flutter plugin and engine no
 * registry serves). setup starts the shared engine, keeps the app's delegate and tracks the
 * activity on top; pushNativeRoute / pushFlutterRoute are what a Flutter page's push sends, and
 * they reach the delegate.
 */
public class ZybFlutterRoute {
    private static final ZybFlutterRoute INSTANCE = new ZybFlutterRoute();

    private ZybFlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private Activity currentActivity;

    public static ZybFlutterRoute instance() {
        return INSTANCE;
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /**
     * Only the first call makes the engine and registers the activity tracking; a later call just
     * replaces the delegate and hands the same engine to its callback. This engine runs no Dart
     * code, so the push methods are reached only from Java callers.
     */
    public void setup(Application application, ZybFlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (engine == null) {
            engine = new FlutterEngine();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        if (delegate != null) {
            delegate.pushNativeRoute(options);
        }
    }

    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        if (delegate != null) {
            delegate.pushFlutterRoute(options);
        }
    }
}
