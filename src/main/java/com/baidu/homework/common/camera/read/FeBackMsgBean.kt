/*
 * Minimal data holder that carries only an integer status.
 */
package com.baidu.homework.common.camera.read

import com.meituan.robust.ChangeQuickRedirect

data class FeBackMsgBean(
    val status: Int
) {
    companion object {
        @JvmField  var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
