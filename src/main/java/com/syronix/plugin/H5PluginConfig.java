package com.syronix.plugin;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.lcs.LcsModel;

/**
 * One courseware plugin web view: its id, the signal that opened it and its view.
 */
public class H5PluginConfig {
    /** The plugin id (pid) of the page. */
    public int id;
    public String url = "";
    public LcsModel lcsModel = new LcsModel();
    /** The page's web view, a bridge page that takes the room's native events. */
    public HybridWebView webView;
}
