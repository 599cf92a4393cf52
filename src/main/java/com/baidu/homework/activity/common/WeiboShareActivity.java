/*
 * Shows a share preview screen and sends the share when the title bar's right button is pressed.
 * The static createIntent packs the share type name, text, optional local file, link and image URL
 * into extras. onCreate reads those extras back into fields, fills the text view, and shows either
 * the file or the remote image. onRightButtonClicked passes every field, plus the static callback,
 * to ShareHelper.share. The callback is installed with setShareListener before launch and nulled
 * in onDestroy, so it must be set again for each launch.
 */
package com.baidu.homework.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.ListImageView;
import com.baidu.homework.common.utils.ShareHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.io.File;

public class WeiboShareActivity extends TitleActivity {
    /**
     * Hot-patch redirect that every PatchProxy.proxy call in this class consults; when isSupported
     * comes back true, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private File file;
    private String shareUrl;
    /**
     * Parsed in onCreate from the type-name extra, falling back to SHARE when parsing fails.
     */
    private ShareHelper.ShareType shareType;
    private String imageUrl;

    /**
     * Static so a caller can install it before the activity exists; it is shared by every instance
     * and cleared when any instance is destroyed.
     */
    private static ShareHelper.ShareCallback shareListener;

    /**
     * shareType travels as a constant name and must match a ShareHelper.ShareType constant
     * exactly, or onCreate falls back to SHARE; file travels as a Serializable extra and may be
     * null.
     */
    public static Intent createIntent(Context context, String shareType, String content, File file, String url, String imgUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, shareType, content, file, url, imgUrl}, null, changeQuickRedirect, true, 666, new Class[]{Context.class, String.class, String.class, File.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra("INPUT_PARAM_SHARE_TYPE", shareType);
        intent.putExtra("INPUT_PARAM_CONTENT", content);
        intent.putExtra("INPUT_PARAM_FILE", file);
        intent.putExtra("INPUT_PARAM_URL", url);
        intent.putExtra("INPUT_PARAM_IMAGE_URL", imgUrl);
        return intent;
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 667, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace start and end calls bracket the body so the tracing agent can time onCreate.
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.common_weibo_share);
        setTitleText("分享到微博");
        setRightButtonText("发布");
        Intent intent = getIntent();
        if (intent != null) {
            this.content = intent.getStringExtra("INPUT_PARAM_CONTENT");
            // Null when the caller passed no file; that choice decides below which image source is
            // shown.
            this.file = (File) intent.getSerializableExtra("INPUT_PARAM_FILE");
            String stringExtra = intent.getStringExtra("INPUT_PARAM_SHARE_TYPE");
            // valueOf throws on an unknown or missing name: "share" in lower case gives
            // IllegalArgumentException and a null extra gives NullPointerException, and both end
            // as SHARE.
            try {
                this.shareType = ShareHelper.ShareType.valueOf(stringExtra);
            } catch (Exception e) {
                this.shareType = ShareHelper.ShareType.SHARE;
            }
            this.shareUrl = intent.getStringExtra("INPUT_PARAM_URL");
            this.imageUrl = intent.getStringExtra("INPUT_PARAM_IMAGE_URL");
            ((TextView) findViewById(R.id.common_weibo_share_tv)).setText(this.content);
            // A local file takes precedence over imageUrl; for the remote image, the launcher icon
            // serves as both placeholder and error image.
            if (this.file != null) {
                ((ListImageView) findViewById(R.id.common_weibo_share_iv)).setPicture(this.file.getPath());
            } else {
                ((ListImageView) findViewById(R.id.common_weibo_share_iv)).bind(this.imageUrl, com.dradenor.ai.R.drawable.ic_launcher, com.dradenor.ai.R.drawable.ic_launcher);
            }
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onCreate", false);
    }

    public static void setShareListener(ShareHelper.ShareCallback shareCallback) {
        shareListener = shareCallback;
    }

    public void onRightButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 668, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the fields captured in onCreate; shareListener is null if none was set or an
        // earlier instance's onDestroy already cleared it.
        ShareHelper.share(this, this.shareType, this.content, this.file, this.shareUrl, this.imageUrl, shareListener);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 669, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing the static callback keeps it from outliving this screen; any other live
        // instance loses it too.
        shareListener = null;
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onStart", false);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onResume", false);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onRestart", false);
    }

    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.common.WeiboShareActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
