package com.syronix.zyb_flutter_bugly;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter crash-report plugin (a Flutter plugin no registry serves): errors the
 * engine reports from Dart code go to the handler given to init.
 */
public class ZybFlutterBugly {
    private static final ZybFlutterBugly INSTANCE = new ZybFlutterBugly();

    private ErrorHandler handler;

    public static ZybFlutterBugly instance() {
        return INSTANCE;
    }

    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    public void init(ErrorHandler handler, FlutterEngine engine) {
        this.handler = handler;
    }

    /** A Dart error the engine caught. */
    public void reportError(Throwable throwable) {
        if (handler != null) {
            handler.onError(throwable);
        }
    }
}
