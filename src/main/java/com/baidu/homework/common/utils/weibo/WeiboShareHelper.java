/*
 * Entry point for a Weibo share. It holds the host activity weakly, and each sendShare attaches a
 * fresh headless WeiboFragment to that activity and asks it to share the content text and cover
 * file. setCallback must be called before sendShare, because the callback is copied into the
 * fragment at that moment.
 */
package com.baidu.homework.common.utils.weibo;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.sina.weibo.sdk.openapi.WbShareApi;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeiboShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShareCallback callback;
    private WeakReference<FragmentActivity> activityRef;

    public interface ShareCallback {
        void shareSuccess();

        void shareFail(ShareError err);

        void shareCancel();
    }

    public WeiboShareHelper(FragmentActivity activity) {
        if (activity == null)
            throw new RuntimeException("Activity不可为空");
        // Held weakly so the helper does not keep a finished activity alive; once the reference is
        // cleared, sendShare does nothing.
        activityRef = new WeakReference<>(activity);
    }

    public void sendShare(final String title, final String content, final File dynamicCover) {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        WeiboFragment fragment = new WeiboFragment();
        // commitNow attaches the fragment synchronously, so it is already added when share() hands
        // it to the SDK.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "weibo_share").commitNow();
        fragment.share(new WbShareApi(), content, dynamicCover, callback);
    }

    public WeiboShareHelper setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }
}
