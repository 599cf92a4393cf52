package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter engine's method channel (a host program no registry serves). Native
 * code replies to a Dart call through a Result and calls Dart with invokeMethod; with no Dart
 * side here, each invocation is handed to the listener the host sets (the Dart side's view).
 */
public class MethodChannel {
    private final List<Listener> listeners = new ArrayList<>();

    public void invokeMethod(String method, Object arguments) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onInvoke(method, arguments);
        }
    }

    /** The Dart side of the channel: receives what native code invokes. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onInvoke(String method, Object arguments);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
