/*
 * Builds the share text and passes it, with the caller's callback, to a new WeiboShareHelper.
 * ShareCallback extends WeiboShareHelper's callback so it can be handed over directly.
 */
package com.baidu.homework.common.utils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.weibo.WeiboShareHelper;

import java.io.File;

/**
 * Sends a share to Weibo (WeiboShareHelper) and hands its result to the caller's callback.
 */
public class ShareHelper {

    public enum ShareType {
        SHARE
    }

    public interface ShareCallback extends WeiboShareHelper.ShareCallback {
    }

    public static void share(FragmentActivity activity, ShareType type, String content, File file, String url,
                             String imageUrl, ShareCallback callback) {
        String text = content == null ? "" : content;
        if (url != null && !url.isEmpty()) {
            // Joins content and URL with a space, e.g. content "Lesson" and url x give "Lesson x";
            // with empty content the URL alone is used.
            text = text.isEmpty() ? url : text + " " + url;
        }
        new WeiboShareHelper(activity).setCallback(callback).sendShare(text, text, file);
    }
}
