package com.work.debugplugin.config;

import com.work.debugplugin.config.callback.BusinessViewProvider;
import com.work.debugplugin.config.callback.CoreType;
import com.work.debugplugin.config.callback.OnActionListener;
import com.work.debugplugin.config.callback.ScaleType;
import com.work.debugplugin.config.callback.SignTestListener;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Stand-in for the debug library's panel configuration: what a page gives the debug panel: its signal names and filters and its callbacks.
 */
public class DebugPlugin {
    public OnActionListener actionListener;
    public LinkedList<Integer> filterSigns;
    public LinkedHashMap<Integer, String> signDescriptions;
    public SignTestListener signTestListener;
    public CoreType commonParamsProvider;
    public ScaleType enterRoomListener;
    public BusinessViewProvider businessViewProvider;

    public static class Builder {
        private final DebugPlugin plugin = new DebugPlugin();

        public Builder setActionListener(OnActionListener l) {
            plugin.actionListener = l;
            return this;
        }

        public Builder setFilterSigns(LinkedList<Integer> signs) {
            plugin.filterSigns = signs;
            return this;
        }

        public Builder setSignDescriptions(LinkedHashMap<Integer, String> map) {
            plugin.signDescriptions = map;
            return this;
        }

        public Builder setSignTestListener(SignTestListener l) {
            plugin.signTestListener = l;
            return this;
        }

        public Builder setCommonParamsProvider(CoreType p) {
            plugin.commonParamsProvider = p;
            return this;
        }

        public Builder setEnterRoomListener(ScaleType l) {
            plugin.enterRoomListener = l;
            return this;
        }

        public Builder setBusinessViewProvider(BusinessViewProvider p) {
            plugin.businessViewProvider = p;
            return this;
        }

        public DebugPlugin build() {
            return plugin;
        }
    }
}
