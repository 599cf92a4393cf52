package com.baidu.homework.livecommon.base;

/**
 * What the page tells the courseware plugins of its state (H5PluginController.setShowH5PluginCurStatus);
 * the plugin pages here read nothing of it.
 */
public class PluginStatusProvider {
}
