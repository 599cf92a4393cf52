/*
 * Carries picture-in-picture messages from a child process to the main process as a Bundle with
 * "type" and "jsData" keys. sendDataToMainProcess builds that Bundle and passes it to
 * transferServer. receiverFromClient, on the main side, reads the type and hands the work to
 * PipManager.
 */
package com.dradenor.yike.mvp.pip

import android.os.Bundle

import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.process.annotation.ProcessAction
import com.dradenor.yike.mvp.pip.PipManager.INFORM_FE_OPEN_PIP
import com.dradenor.yike.mvp.pip.PipManager.TAG_PIP_ACTION

@ProcessAction
class PipIPC : BaseMethod() {

    override fun receiverFromClient(bundle: Bundle?): Bundle? {
        PipManager.log.d(TAG_PIP_ACTION, "主进程收到消息")
        // A null bundle triggers no action and still gets an empty Bundle back.
        if (bundle != null) {
            when (bundle.getString("type")) {
                INFORM_FE_OPEN_PIP -> {//通知FE进入画中画
                    PipManager.informFeEnteredPip(bundle.getString("jsData"))
                }
                else -> {
                    // Any other type is treated as leaving the live room, including the empty
                    // default type that onExitLiveRoom sends.
                    PipManager.onExitLiveRoom()
                }
            }
        }
        // Returns the received bundle unchanged, or a new empty one when none arrived.
        return bundle ?: Bundle()
    }

    companion object {
        fun sendDataToMainProcess(type: String = "", webJsData: String? = ""): Bundle? {
            PipManager.log.d(TAG_PIP_ACTION, "子进程发消息给主进程")
            val param = Bundle()
            param.putString("type", type)
            param.putString("jsData", webJsData)
            return transferServer(PipIPC::class.java, param)
        }
    }
}
