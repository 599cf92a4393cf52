/*
 * Keeps the WebView and JavaScript method name saved by savaWebContext, and routes two
 * picture-in-picture events by process. In the live process, both events go to the main process
 * through PipIPC, where PipIPC calls back into this object. In the main process, entering
 * picture-in-picture calls the saved JS method with the data, and exiting drops the WebView.
 */
package com.dradenor.yike.mvp.pip

import android.os.Build

import com.syronix.common.logger.Logger2
import com.syronix.common.web.WebView
import com.dradenor.communication.core.YKPocess

object PipManager {
    const val INFORM_FE_OPEN_PIP = "inform_fe_open_pip"//通知FE进入画中画
    const val TAG_PIP_ACTION = "pipAction"
    var webView: WebView? = null
    var jsMethod: String? = ""
    var log = Logger2("", true)


    fun savaWebContext(web: WebView?, method: String?) {
        this.webView = web
        this.jsMethod = method
    }

    @JvmStatic
    fun onExitLiveRoom() {
        if (YKPocess.isLiveProcess()) {// 从直播进程退出直播
            PipIPC.sendDataToMainProcess()
        } else {// 从主进程退出直播
            log.d(TAG_PIP_ACTION, "")
            // With the reference cleared, later informFeEnteredPip calls in this process do
            // nothing, because webView?.post is skipped.
            webView = null
        }
    }

    fun informFeEnteredPip(data: String?) {
        log.d(TAG_PIP_ACTION, "是否直播子进程:${YKPocess.isLiveProcess()}")
        if (YKPocess.isLiveProcess()) {
            PipIPC.sendDataToMainProcess(INFORM_FE_OPEN_PIP, data)
        } else {
            // isAttachedToWindow is logged only on KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                log.d(TAG_PIP_ACTION, "通知FE webView=${webView?.hashCode()} added=${webView?.isAttachedToWindow}}")
            }
            webView?.post {
                log.d(TAG_PIP_ACTION, "通知FE进入画中画了 jsMethod=$jsMethod" +
                        " webView=" + webView +
                        " jsData=" + data + " ")
                // The script checks that window and the method exist before calling it. data is
                // inserted unquoted, so it must already be a JavaScript expression such as a JSON
                // object.
                webView?.evaluateJavascript("javascript:if(window&&window.${jsMethod}){window.${jsMethod}(${data})}void(0);") {
                    log.d(TAG_PIP_ACTION, "evaluateJavascript 调用Fe方法回调结果：$it")
                }
            }
        }
    }
}
