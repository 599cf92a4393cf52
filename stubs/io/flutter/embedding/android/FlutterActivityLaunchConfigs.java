package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter embedding's launch settings (a host program no registry serves).
 */
public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
