/*
 * Shows a screen explaining why a chosen video was rejected and lets the user pick another.
 * Companion.start stores the web callback in the static pendingCallback, then launches this
 * activity for a result with a show_type extra; onCreate binds the views and calls
 * updateContentForType to choose the message. Tapping the choose-again text opens the picker
 * through MediaUtils, and onActivityResult hands a successful pick together with pendingCallback
 * to MediaUtils.onVideoPicked. pendingCallback is static, so it lives beyond any single instance
 * until onDestroy clears it, and each new start replaces it.
 */
package com.baidu.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.bean.UploadStatEvents;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.lib_deer_function.R;
import com.baidu.homework.utils.MediaUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;
import com.dradenor.nlog.statistics.Statistics;

public final class ChooseVideoAgainActivity extends ZybBaseActivity {
    /**
     * Patch hook checked at the top of most methods below: when a patch claims a call, that method
     * returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built through the marker constructor, which only delegates to the private no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The callback is stored before the activity starts so it is in place when a pick result
         * arrives; requestCode goes back to the caller's own onActivityResult, while this
         * activity's onActivityResult checks only 111.
         */
        public final void start(Activity activity, int showType, int requestCode, HybridWebView.WebCallback ws) {
            if (PatchProxy.proxy(new Object[]{activity, new Integer(showType), new Integer(requestCode), ws}, this, changeQuickRedirect, false, 100, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Throws for a null activity before the callback slot is touched.
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            ChooseVideoAgainActivity.setCallback(ws);
            Intent intent = new Intent(activity, (Class<?>) ChooseVideoAgainActivity.class);
            intent.putExtra("show_type", showType);
            Unit unit = Unit.INSTANCE;
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes the shared static slot directly, with no patch check; passing null clears it.
     */
    public static final void setCallback(HybridWebView.WebCallback webCallback) {
        pendingCallback = webCallback;
    }

    private static HybridWebView.WebCallback pendingCallback;
    private TextView noSupportTypeText;
    private TextView showContentText;
    private final String tag = "ChooseVideoAgainActivity";
    private final String tooLongMessage = "请选择小于5分钟的视频";
    private final String unsupportedFormatMessage = "不支持该视频格式";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 90, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace(
                "com.baidu.homework.activity.ChooseVideoAgainActivity", "onCreate",
                true);
        super.onCreate(savedInstanceState);
        int type;
        setContentView(R.layout.choose_video_again_activity_layout);
        // A missing extra gives 0, which updateContentForType treats like any unknown type: empty
        // text and a hidden label.
        type = getIntent().getIntExtra("show_type", 0);
        View noSupportView = findViewById(R.id.no_support_type_text);
        Intrinsics.checkExpressionValueIsNotNull(noSupportView, "findViewById<TextView>(R.id.no_support_type_text)");
        noSupportTypeText = (TextView) noSupportView;
        View contentView = findViewById(R.id.show_content_text);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "findViewById<TextView>(R.id.show_content_text)");
        showContentText = (TextView) contentView;
        // The title bar is cast and used without a null check, so the layout must contain
        // R.id.titleBar; only the left button is null-checked.
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        TextView titleTextView = titleBar.getTitleTextView();
        Intrinsics.checkExpressionValueIsNotNull(titleTextView, "titleTextView");
        titleTextView.setText((CharSequence) "提交作品");
        ImageButton leftButton = titleBar.getLeftButton();
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View it) {
                    if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 101, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ChooseVideoAgainActivity.this.finish();
                }
            });
        }
        // Must run after both text views are assigned above, or updateContentForType throws for an
        // uninitialized property.
        updateContentForType(type);
        TextView chooseAgainText = (TextView) findViewById(R.id.choose_again_text);
        chooseAgainText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View it) {
                if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 102, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MediaUtils.pickVideo((Activity) ChooseVideoAgainActivity.this);
            }
        });
        ActivityAgent.onTrace(
                "com.baidu.homework.activity.ChooseVideoAgainActivity", "onCreate",
                false);
    }

    public final void updateContentForType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 91, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Only type 2 shows noSupportTypeText,
        // with the unsupported-format message; type 1 sets the too-long message but hides that
        // label, and any other type, for example 0, sets empty text and hides it.
        int visibility = 0;
        String text;
        if (type == 1) {
            text = tooLongMessage;
            visibility = 8;
        } else if (type != 2) {
            text = "";
            visibility = 8;
        } else {
            text = unsupportedFormatMessage;
        }
        TextView textView = noSupportTypeText;
        // Both fields are assigned only in onCreate, so calling this method earlier throws.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noSupportTypeView");
        }
        textView.setVisibility(visibility);
        TextView textView2 = showContentText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showContentText");
        }
        textView2.setText((CharSequence) text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 92, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 111 is handled; resultCode -1 is Activity.RESULT_OK, so a successful
        // pick is forwarded with the stored callback, which is null if start was never called or
        // onDestroy already ran.
        if (requestCode == 111) {
            if (resultCode == -1) {
                MediaUtils.onVideoPicked((Activity) this, intent, pendingCallback);
            } else {
                // Any other result, such as the user backing out of the picker, only records a
                // choose-video stat event with state 1; the callback is not invoked.
                Statistics.INSTANCE.onNlogStatEvent(UploadStatEvents.INSTANCE.getChooseVideoEvent(), new String[]{"state", "1"});
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and releases the web callback, so a later screen cannot pass
        // a stale one to onVideoPicked.
        pendingCallback = null;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lifecycle overrides only wrap the superclass call in a pair of tracing calls and add
        // no behavior of their own.
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch hook's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.ChooseVideoAgainActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
