/*
 * Turns a web page's "showCustomDialog" request into a native dialog. It reads the style,
 * alignment, background-tap behaviour, status-bar mode, size ratios and colours from the JSON
 * params, falling back to defaults for each. It then builds the dialog through one DialogManager
 * builder chain and passes the dialog's dismiss or cancel result back to the page through the
 * callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.homework.common.ui.widget.DialogListener;
import com.baidu.homework.common.ui.widget.DialogManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "showCustomDialog")
public final class ShowCustomDialog extends WebAction {

    /**
     * alert/actionSheet 统一协议
     * showCustomDialog
     *  1.1 种类 alert，actionSheet
     *  1.2 对齐方式 居中/顶部/底部
     *  1.3 是否响应背景点击 1=响应，其他=不响应
     *  1.4 通过 是否全屏参数 调整状态栏沉浸效果
     *  1.5 宽度占比/高宽比参数 调整宽、高占比
     *  1.6 背景颜色、容器颜色 可单独设置为可见、不可见、任意颜色深浅
     */

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback returnCallback) {
        try {
            String url = params.optString("url");
            String style = params.optString("style", "alert");
            // Any value other than exactly "actionSheet" becomes "alert", whether it is empty or
            // unknown; for example "sheet" becomes "alert".
            style = TextUtils.isEmpty(style) || !"actionSheet".equals(style) ? "alert" : style;

            int gravity;
            // An actionSheet always sits at the bottom and ignores "alignment". For an alert, any
            // alignment other than "top" or "bottom" falls back to centre.
            if ("actionSheet".equals(style)) {
                // actionSheet bottom
                gravity = Gravity.BOTTOM;
            } else {
                // alert top center bottom
                String alignment = params.optString("alignment", "center");
                if ("top".equals(alignment)) {
                    gravity = Gravity.TOP;
                } else if ("bottom".equals(alignment)) {
                    gravity = Gravity.BOTTOM;
                } else {
                    gravity = Gravity.CENTER;
                }
            }

            // A background tap is enabled by default. It is forced on for an actionSheet and for a
            // bottom-aligned alert, so an alert with alignment "bottom" and bg_touch_enable 0
            // still closes on a tap and gets no close button. The close button therefore appears
            // only for a top- or centre-aligned alert with bg_touch_enable 0.
            int bgTouchEnable = params.optInt("bg_touch_enable", 1);
            // actionSheet bottom 强制响应点击
            bgTouchEnable = "actionSheet".equals(style) || gravity == Gravity.BOTTOM ? 1 : bgTouchEnable;
            // alert 不响应背景点击时显示关闭按钮
            boolean showCloseButton = "alert".equals(style) && bgTouchEnable == 0;

            // int isFullScreen 是否做状态栏沉浸 0=不做 1=做
            int translucentStatus = params.optInt("translucent_status", 0);
            // 宽度占比，默认为80%
            double widthRatio = params.optDouble("width_ratio", 0.80);
            // 宽高占比，默认为1:1
            double aspectRatio = params.optDouble("aspect_ratio", 1);

            // webview容器背景色 默认为透明
            String containerColor = params.optString("container_color", "#00000000");
            // 蒙层背景色，默认为黑色0.7
            String bgColor = params.optString("bg_color", "#B3000000");

            // Each parsed value feeds one setter, and the listener is attached before build().
            DialogManager.instance.create(activity, url)
                    .setDialogStyle(style)
                    .setFullScreen(translucentStatus)
                    .setSize(widthRatio, aspectRatio)
                    .setCanceledOnTouchOutside(bgTouchEnable == 1)
                    .setShowCloseButton(showCloseButton)
                    .setBackgroundColor(containerColor)
                    .setMaskColor(bgColor)
                    .setGravity(gravity)
                    .setListener(new DialogListener() {
                        @Override
                        public void onDismiss(JSONObject result) {
                            // Dismiss and cancel both send their result to the same callback, so
                            // the page gets one reply whichever way the dialog closes. If the
                            // callback is null, the result is dropped.
                            if (returnCallback != null) returnCallback.call(result);
                        }

                        @Override
                        public void onCancel(JSONObject result) {
                            if (returnCallback != null) returnCallback.call(result);
                        }
                    })
                    .build();
        } catch (Exception e) {
            // Any exception from parsing or building is printed and swallowed, so the page gets no
            // reply from this path.
            e.printStackTrace();
        }
    }
}
