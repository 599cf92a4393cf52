package com.work.debugplugin.config.callback;

import java.util.HashMap;

/**
 * Stand-in for the debug library's callback that gives the debug panel the page's common parameters.
 */
public interface CoreType {
    HashMap<String, String> getCommonParams();
}
