package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.common.utils.ShareHelper;

import java.util.List;

/**
 * The share panel service (an ARouter provider): shares a page's title, text, link and icon on the chosen
 * channels, and reports the outcome to listener.
 */
public interface ShareUtilService extends IProvider {
    void share(Activity activity, String title, String content, String url, String iconName, String text, int iconRawId,
               String statKey, String from, boolean showPanel, ShareHelper.ShareCallback listener, List<Integer> channelList);
}
