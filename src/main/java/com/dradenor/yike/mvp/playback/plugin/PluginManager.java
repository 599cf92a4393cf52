package com.dradenor.yike.mvp.playback.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of one playback page, so that code holding only the page can find them by class.
 */
public class PluginManager {

    private final List<Object> plugins = new ArrayList<Object>();

    public void install(Object plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    /**
     * The most recently installed plugin of the given class (or a subclass of it), or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T queryPlugin(Class<T> clazz) {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            if (clazz.isInstance(plugins.get(i))) {
                return (T) plugins.get(i);
            }
        }
        return null;
    }

    public void release() {
        plugins.clear();
    }
}
