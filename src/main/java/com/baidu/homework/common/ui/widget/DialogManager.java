/*
 * Holds one web dialog in a shared instance. create hands this manager to each
 * WebViewDialogBuilder; the dialog held is whatever setDialog last stored, and isShowing and
 * dismiss act on that dialog.
 */
package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

/** Shows one web dialog at a time. */
public class DialogManager {
    public static final DialogManager instance = new DialogManager();

    private Dialog dialog;

    public WebViewDialogBuilder create(Activity activity, String url) {
        return new WebViewDialogBuilder(activity, this, url);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog shown, if any. */
    public void dismiss() {
        Dialog shown = dialog;
        // The field is cleared before dismissing, so a listener that calls back in during
        // dismissal finds nothing held, and a second dismiss does nothing.
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    /** The page's answer: {"code":code,"msg":msg} and each pair at the top level. */
    @SafeVarargs
    public static JSONObject createResult(int code, String msg, Pair<String, ?>... pairs) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            for (Pair<String, ?> pair : pairs) {
                // Later keys replace earlier ones, so a pair named "code" or "msg" overwrites
                // those values; after a JSONException, the entries already put are still returned.
                result.put(pair.getFirst(), pair.getSecond());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
