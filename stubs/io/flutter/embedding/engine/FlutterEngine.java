package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine (a host program no registry serves; it runs no Dart code). It
 * holds the engine's named method channels, one instance per name, and its plugin registry.
 */
public class FlutterEngine {
    private final Map<String, MethodChannel> channels = new HashMap<>();
    private final Map<String, Object> plugins = new HashMap<>();

    public Map<String, Object> getPlugins() {
        return plugins;
    }

    public synchronized MethodChannel getChannel(String name) {
        MethodChannel channel = channels.get(name);
        if (channel == null) {
            channel = new MethodChannel();
            channels.put(name, channel);
        }
        return channel;
    }
}
