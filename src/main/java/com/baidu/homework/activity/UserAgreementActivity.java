/*
 * Shows the user-agreement screen: a title chosen by the caller, the app version, and four buttons
 * that each open a URL from the UserAgreementUrls module through a force-login web intent.
 * createIntent builds the launching intent with a string resource id under TITLE; onCreate
 * inflates the layout and calls setupViews, which reads that id back and wires the buttons. A long
 * press on the image shows the channel reported by AppInfoService in a toast. Back, by key or by
 * the title bar's left button, just finishes the activity.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.user.UserAgreementUrls;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.modules.core.Modules;
import com.syronix.modules.services.app.AppInfoService;
import com.syronix.modules.services.web.WebIntentService;

/**
 * 用户协议
 */
public class UserAgreementActivity extends LiveBaseActivity {
    /**
     * Every method here, and each listener, begins by checking its own changeQuickRedirect: a
     * patch that claims the call supplies the result, such as a replacement Intent in
     * createIntent, and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * title must be a string resource id, not text: setupViews passes it to getString, so an int
     * that is not a string resource makes the lookup throw Resources.NotFoundException.
     */
    public static Intent createIntent(Context context, int title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(title)}, null, changeQuickRedirect, true, 203, new Class[]{Context.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("TITLE", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onCreate", true);
        // setupViews must come after setContentView, since it looks up views in the inflated
        // layout; before that, findViewById returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_agreement);
        setupViews();
        // The image id comes from another module's R class, but it must still exist in this
        // layout, or findViewById returns null and this call throws NullPointerException.
        findViewById(com.dradenor.yike.qiyu.R.id.imageView).setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 212, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                Toast.makeText(UserAgreementActivity.this, "当前渠道==" + Modules.get(AppInfoService.class).getChannel(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of the press, such as a click on release, still runs.
                return false;
            }
        });
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onCreate", false);
    }

    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the user_protocol string when the intent carries no TITLE extra, for
        // example when it was not built by createIntent.
        setTitleText(getString(getIntent().getIntExtra("TITLE", R.string.user_protocol)));
        TextView versionTextView = (TextView) findViewById(com.dradenor.ai.R.id.textView);
        // The version is read from LiveManager on each setup and shown after a fixed label and the
        // letter V.
        versionTextView.setText("版本号:V" + LiveManager.getAppVersion());
        // The four buttons differ only in the UserAgreementUrls getter that supplies the URL; both
        // modules are looked up again on each tap, not cached.
        findViewById(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 213, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebIntentService webIntentService = Modules.get(WebIntentService.class);
                // Starts the web intent from this activity, so this screen stays on the back stack
                // beneath the page.
                UserAgreementActivity.this.startActivity(webIntentService.createForceLoginWebIntent(UserAgreementActivity.this, Modules.get(UserAgreementUrls.class).getItemUrl()));
            }
        });
        // btn_item_1 maps to getItem1Url; each button id's suffix matches its getter's number, and
        // the unsuffixed btn_item uses getItemUrl.
        findViewById(R.id.btn_item_1).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 214, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebIntentService webIntentService = Modules.get(WebIntentService.class);
                UserAgreementActivity.this.startActivity(webIntentService.createForceLoginWebIntent(UserAgreementActivity.this, Modules.get(UserAgreementUrls.class).getItem1Url()));
            }
        });
        // Third button, wired to getItem2Url in the same way.
        findViewById(R.id.btn_item_2).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 215, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebIntentService webIntentService = Modules.get(WebIntentService.class);
                UserAgreementActivity.this.startActivity(webIntentService.createForceLoginWebIntent(UserAgreementActivity.this, Modules.get(UserAgreementUrls.class).getItem2Url()));
            }
        });
        // Fourth button, wired to getItem3Url.
        findViewById(R.id.btn_item_3).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 216, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebIntentService webIntentService = Modules.get(WebIntentService.class);
                UserAgreementActivity.this.startActivity(webIntentService.createForceLoginWebIntent(UserAgreementActivity.this, Modules.get(UserAgreementUrls.class).getItem3Url()));
            }
        });
    }

    /**
     * Overrides back without calling super, so whatever the base class does on back is skipped and
     * the activity only finishes.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * The title bar's left button goes through onBackPressed, so a change there affects both
     * paths.
     */
    @Override
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 207, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onBackPressed();
    }

    /**
     * As in the other lifecycle overrides here, only the superclass call is wrapped in paired
     * tracing calls.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is packed into a Byte, 1 for true and 0 for false, because the patch hook
        // takes an Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 211, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
