/*
 * Asks the user to confirm before the app jumps to another app, using switches, text and tracking
 * fields from a JSON config. show waits 1.5 seconds when called from InitActivity; otherwise it
 * goes straight to showDialog. showDialog consults shouldShow. When the dialog is suppressed, or
 * the current activity is invalid, the listener's onConfirm runs immediately as if the user had
 * agreed. Confirming stores a preference flag. shouldShow later reads that flag when the A/B value
 * is neither 0 nor 2, so one confirmation can hide the dialog for good.
 */
package com.baidu.homework.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.homework.abtest.CoreType;
import com.homework.abtest.model.ABItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import org.json.JSONObject;

public class OpenAppHint {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks run on the UI thread after the dialog is dismissed, or at once when the dialog is
     * skipped.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The context is used only for the InitActivity check; the dialog itself is built on
     * LiveManager's current activity.
     */
    public static void show(final Context context, final JSONObject jSONObject, final Listener listener) {
        if (PatchProxy.proxy(new Object[]{context, jSONObject, listener}, null, changeQuickRedirect, true, 6045, new Class[]{Context.class, JSONObject.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof InitActivity) {
            // new Handler() binds to the calling thread's looper, so this path needs a looper
            // thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showDialog(jSONObject, listener);
                }
            }, 1500L);
        } else {
            showDialog(jSONObject, listener);
        }
    }

    private static void showDialog(JSONObject jSONObject, final Listener listener) {
        // A null JSON returns without any listener callback, so the caller never hears back.
        if (PatchProxy.proxy(new Object[]{jSONObject, listener}, null, changeQuickRedirect, true, 6046, new Class[]{JSONObject.class, Listener.class}, Void.TYPE).isSupported || jSONObject == null) {
            return;
        }
        // Missing switch keys default to 1, so the dialog is skipped only when a key is explicitly
        // 0.
        int optInt = jSONObject.optInt("handlesURLScheme", 1);
        int optInt2 = jSONObject.optInt("handlescheme", 1);
        String optString = jSONObject.optString("dialogContent", "您即将打开微信，是否允许？");
        final int optInt3 = jSONObject.optInt("from", 0);
        String optString2 = jSONObject.optString("flowPond");
        // With a null listener this branch silently does nothing.
        if (!shouldShow(optInt, optInt2) || com.baidu.homework.livecommon.util.ActivityUtils.isActivityInvalid(LiveManager.getCurrentActivity())) {
            if (listener != null) {
                Log.e("OpenOtherAppHintDialog", optInt + " impSwitch=" + optInt2);
                listener.onConfirm();
                return;
            }
            return;
        }
        final Dialog dialog = new Dialog(LiveManager.getCurrentActivity(), R.style.OpenOtherAppDialogTheme);
        dialog.setContentView(View.inflate(LiveManager.getCurrentActivity(), R.layout.layout_open_app_hint_dialog, null));
        Window window = dialog.getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM; the layout below is MATCH_PARENT width and WRAP_CONTENT
            // height, which makes a bottom sheet.
            window.setGravity(80);
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
            window.setLayout(-1, -2);
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OpenAppHint.onCancelClick(dialog, optInt3, optString2, listener, view);
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OpenAppHint.onConfirmClick(dialog, optInt3, optString2, listener, view);
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tv_text);
        String str = "";
        // Guards against a null text, since TextUtils.isEmpty accepts null.
        if (!TextUtils.isEmpty(optString)) {
            str = optString;
        }
        textView.setText(str);
        // The event name passed is empty here, as in both click handlers; only the log line
        // carries from and flowPond.
        reportPopup("", optInt3, optString2);
        dialog.show();
    }

    private static void onCancelClick(Dialog dialog, int i, String str, Listener listener, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(i), str, listener, view}, null, changeQuickRedirect, true, 6050, new Class[]{Dialog.class, Integer.TYPE, String.class, Listener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        reportPopup("", i, str);
        if (listener != null) {
            listener.onCancel();
        }
    }

    private static void onConfirmClick(Dialog dialog, int i, String str, Listener listener, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(i), str, listener, view}, null, changeQuickRedirect, true, 6049, new Class[]{Dialog.class, Integer.TYPE, String.class, Listener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        reportPopup("", i, str);
        // The flag is written before the listener runs, so a listener that reopens the hint
        // already sees it.
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM, true);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Returns whether to display; for example, switches 1 and 1 with JumpPopup "1" yield true only
     * if the user has never confirmed, while a missing bean or an unparsable value such as "x"
     * falls back to 2 and yields true.
     */
    private static boolean shouldShow(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 6047, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The switch preference is written to 1 on every call, before either argument is checked.
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, 1);
        if (i == 0 || i2 == 0) {
            return false;
        }
        // 0: never show, 2: always show, otherwise show until the user confirmed once
        int i3;
        ABItemBean bean = CoreType.getItem("JumpPopup");
        if (bean != null) {
            try {
                i3 = Integer.parseInt(bean.getValue());
            } catch (Exception e) {
                Log.e("OpenOtherAppHintDialog", "Exception=" + e.getMessage());
                e.printStackTrace();
                i3 = 2;
            }
            Log.e("OpenOtherAppHintDialog", "abTest=" + bean.toString());
        } else {
            i3 = 2;
        }
        if (i3 == 0) {
            return false;
        }
        if (i3 != 2) {
            return !LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM);
        }
        return true;
    }

    /**
     * Logs the popup source, then reports an event whose name is str.
     */
    private static void reportPopup(String str, int i, String str2) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2}, null, changeQuickRedirect, true, 6048, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("OpenOtherAppHintDialog", "popupfrom:" + i + " flowPond:" + str2);
        EventReporter.report(str, new String[0]);
    }
}
