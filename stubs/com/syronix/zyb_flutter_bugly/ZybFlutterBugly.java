package com.syronix.zyb_flutter_bugly;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter crash-report plugin (a Flutter plugin no registry serves): the engine stand-in runs no
 * Dart code, so no error ever reaches the handler given to init.
 */
public class ZybFlutterBugly {
    private static final ZybFlutterBugly INSTANCE = new ZybFlutterBugly();

    public static ZybFlutterBugly instance() {
        return INSTANCE;
    }

    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    public void init(ErrorHandler handler, FlutterEngine engine) {
    }
}
