package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's method call (a host program no registry serves): the method
 * name and arguments a Dart page sends over a method channel.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
