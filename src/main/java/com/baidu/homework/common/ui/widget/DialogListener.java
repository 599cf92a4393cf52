package com.baidu.homework.common.ui.widget;

import org.json.JSONObject;

/** Told how a web dialog closed, with the result for the page that opened it. */
public interface DialogListener {
    void onDismiss(JSONObject result);

    void onCancel(JSONObject result);
}
