package com.dradenor.yike.mvp.container.appimpl.info;

import java.util.List;

/** The immersive practice page: its address and the signals the page is told about. */
public class ChenJinH5AppInfo {
    public final String url;
    public final List<Integer> signalList;

    public ChenJinH5AppInfo(String url, List<Integer> signalList) {
        this.url = url;
        this.signalList = signalList;
    }
}
