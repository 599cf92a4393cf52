package com.work.debugplugin.config.callback;

import java.util.HashMap;

/**
 * Gives the debug panel the page's common parameters.
 */
public interface CoreType {
    HashMap<String, String> getCommonParams();
}
