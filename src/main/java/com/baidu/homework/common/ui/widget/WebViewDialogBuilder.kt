/*
 * Collects options for a web-page dialog through chained setters and then builds and shows it.
 * build() returns null if the activity is finishing or the manager already reports a dialog
 * showing. Otherwise it picks a theme by style, attaches a cancel callback that reports to the
 * listener, and sets the view from createView. It then adjusts the window and stores the dialog in
 * manager.dialog before showing it. The mask tap and close button both act through that shared
 * manager.
 */
package com.baidu.homework.common.ui.widget

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.homework.livecommon.util.DeviceUtil
import com.baidu.homework_livecommon.R
import com.meituan.robust.ChangeQuickRedirect
import com.tencent.smtt.sdk.WebView
import com.syronix.export.WebViewHelper
import com.syronix.url.UrlUtils
import com.syronix.widget.CacheHybridWebView

class WebViewDialogBuilder(
    private val activity: Activity,
    private val manager: DialogManager,
    private val url: String
    ) {
    /**
     * Only "actionSheet" selects the sheet theme and full-width bottom window. Only "alert"
     * selects the alert layout, so any other value gets the custom theme with the sheet layout and
     * no bottom placement.
     */
    private var dialogStyle: String = "alert" // 弹框类型，alert, actionSheet
    /**
     * Full-screen layout is applied only when this equals 1.
     */
    private var fullScreen: Int = 0 // 是否全屏
    private var gravity: Int = Gravity.CENTER
    private var showCloseButton: Boolean = false // 显示关闭按钮
    private var dialogView: View? = null
    /**
     * Width is the screen width times this ratio, e.g. 1080 px × 0.8 = 864 px.
     */
    private var widthRatio: Double = 0.8// 默认占据 80% 的屏幕宽度
    /**
     * Height is the width divided by this, e.g. 864 / 0.5 = 1728 px, then capped at the screen
     * height.
     */
    private var aspectRatio: Double = 1.0 // 默认宽高比为 1
    private var canceledOnTouchOutside: Boolean = true
    /**
     * Both colors go through Color.parseColor, which throws IllegalArgumentException for strings
     * it cannot parse.
     */
    private var backgroundColor: String = "#00000000" // 弹框的背景颜色
    private var maskColor: String = "#B3000000" // 背景颜色，透明度为30%
    private var listener: DialogListener? = null

    fun setDialogStyle(dialogStyle: String): WebViewDialogBuilder {
        this.dialogStyle = dialogStyle
        return this
    }

    fun setFullScreen(fullScreen: Int): WebViewDialogBuilder {
        this.fullScreen = fullScreen
        return this
    }

    fun setSize(widthRatio: Double, aspectRatio: Double): WebViewDialogBuilder {
        this.widthRatio = widthRatio
        this.aspectRatio = aspectRatio
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): WebViewDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setShowCloseButton(showCloseButton: Boolean): WebViewDialogBuilder {
        this.showCloseButton = showCloseButton
        return this
    }

    fun setBackgroundColor(backgroundColor: String): WebViewDialogBuilder {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setMaskColor(maskColor: String): WebViewDialogBuilder {
        this.maskColor = maskColor
        return this
    }

    fun setListener(listener: DialogListener): WebViewDialogBuilder {
        this.listener = listener
        return this
    }

    fun setGravity(gravity: Int): WebViewDialogBuilder {
        this.gravity = gravity
        return this
    }

    fun build(): Dialog? {

        // Returning null here means no dialog was created and the manager is left untouched.
        if (activity.isFinishing || manager.isShowing()) {
            return null
        }
        // Asks the manager to dismiss before manager.dialog is replaced by the new one.
        manager.dismiss()
        val dialog = WebViewDialog(activity,
            if (dialogStyle == "actionSheet") R.style.ActionSheetDialogStyle else R.style.CustomDialogStyle, listener)

        dialog.setCancelable(true)
        // Back key, outside touch or mask tap all cancel, which reports code 0, "用户取消", action 0
        // and empty data to the listener.
        dialog.setOnCancelListener {
            notifyCancel(dialog, it)
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

        dialog.setContentView(createView(gravity))

        dialog.window?.run {
            // Runs before the actionSheet block, so for an actionSheet the width, height and
            // gravity set below override the full-screen MATCH_PARENT layout.
            if (fullScreen == 1) {
                applyFullScreenLayout(this)
            }

            if (dialogStyle == "actionSheet") {
                val lp = attributes
                lp.width =  DeviceUtil.getScreenWidth()
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                attributes = lp
            }
        }
        // Stored before show() so that the mask and close-button handlers from createView reach
        // this dialog.
        manager.dialog = dialog
        manager.dialog?.show()
        return manager.dialog
    }

    /**
     * The DialogInterface argument is not read. The result goes only to the listener held by the
     * dialog.
     */
    private fun notifyCancel(dialog: WebViewDialog, di: DialogInterface) {
        val result = dialog.listener
        result?.onCancel(DialogManager.createResult(0, "用户取消", "action" to 0, "data" to ""))
    }

    private fun createView(gravity: Int): View {
        // The view is inflated once and cached, so a later build() reuses it without reloading the
        // URL or reapplying size, colors or style.
        if (dialogView == null) {
            dialogView = if (dialogStyle == "alert") {
                LayoutInflater.from(activity).inflate(R.layout.webview_dialog_layout_alert, null)
            } else {
                LayoutInflater.from(activity).inflate(R.layout.webview_dialog_layout_sheet, null)
            }
            val webViewCustom = dialogView!!.findViewById<CacheHybridWebView>(R.id.contentWebView)
            webViewCustom.setBackgroundColor(android.graphics.Color.parseColor(backgroundColor))
            (webViewCustom.x5WebView as? WebView)?.x5WebViewExtension?.setHorizontalScrollBarEnabled(false)
            webViewCustom.systemWebView?.apply {
                setHorizontalScrollBarEnabled(false)
            }

            WebViewHelper.noRealtimeConfig(webViewCustom, 1)
            webViewCustom.loadUrl(UrlUtils.buildUrl(url))
            val width: Int = (DeviceUtil.getScreenWidth() * widthRatio).toInt()
            webViewCustom.layoutParams.width = width
            val height = (webViewCustom.layoutParams.width / aspectRatio).toInt()
            // Caps the height at the screen height so a small aspectRatio cannot make the page
            // taller than the display.
            webViewCustom.layoutParams.height = if (height > DeviceUtil.getScreenHeight()) DeviceUtil.getScreenHeight() else height

            if (dialogStyle == "alert") {
                val bgView = dialogView!!.findViewById<View>(R.id.bg_view)
                bgView?.run {
                    visibility = View.VISIBLE
                    setBackgroundColor(android.graphics.Color.parseColor(maskColor))
                    layoutParams.width = DeviceUtil.getScreenWidth()
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT

                    // The mask cancels only when outside touches may cancel, which also routes
                    // through the cancel callback above.
                    if (canceledOnTouchOutside) {
                        setOnClickListener {
                            manager.dialog?.cancel()
                        }
                    }
                }

                dialogView!!.findViewById<ImageView>(R.id.close_dialog).run {
                    // The click handler is installed even when the button stays hidden. It closes
                    // via manager.dismiss() rather than cancel().
                    if (showCloseButton) {
                        visibility = View.VISIBLE
                    }
                    setOnClickListener {
                        manager.dismiss()
                    }
                }

                dialogView!!.findViewById<LinearLayout>(R.id.web_container_ll).run {
                    this.layoutParams = (this.layoutParams as FrameLayout.LayoutParams).apply {
                        // The configured gravity is always combined with horizontal centering,
                        // e.g. Gravity.TOP gives top-center. The cast requires the container's
                        // parent to be a FrameLayout.
                        this.gravity = Gravity.CENTER_HORIZONTAL or gravity
                    }
                }
            }
        }
        return dialogView!!
    }

    /**
     * Fills the screen and lets content extend under the status bar: into the display cutout on
     * Android P and later, with system-bar backgrounds drawn on Lollipop and later.
     */
    private fun applyFullScreenLayout(window: Window?) {
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    companion object {
        @JvmField  var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
