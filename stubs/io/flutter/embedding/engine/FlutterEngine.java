package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine (a host program no registry serves; it runs no Dart code). It
 * holds the engine's named method channels, one instance per name, and its plugin registry.
 */
public class FlutterEngine {
    private final Context context;
    private final Map<String, MethodChannel> channels = new HashMap<>();
    private final Map<String, Object> plugins = new HashMap<>();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public Map<String, Object> getPlugins() {
        return plugins;
    }

    public synchronized MethodChannel getChannel(String name) {
        MethodChannel channel = channels.get(name);
        if (channel == null) {
            channel = new MethodChannel(name);
            channels.put(name, channel);
        }
        return channel;
    }
}
