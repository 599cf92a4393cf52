package com.syronix.zyb_flutter_route;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;

/**
 * Stand-in for the route plugin's delegate (a Flutter plugin no registry serves): the app opens
 * the pages a Flutter page pushes, native ones and Flutter ones.
 */
public interface ZybFlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
