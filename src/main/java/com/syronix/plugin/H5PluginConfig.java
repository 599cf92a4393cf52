package com.syronix.plugin;

import android.webkit.WebView;

import com.baidu.homework.livecommon.lcs.LcsModel;

/**
 * One courseware plugin web view: its id, the signal that opened it and its view.
 */
public class H5PluginConfig {
    /** The plugin id (pid) of the page. */
    public int id;
    public String url = "";
    public LcsModel lcsModel = new LcsModel();
    public WebView webView;
}
