/*
 * Generic response envelope holding a status code, a message and a list of payload items of type
 * T.
 */
package com.baidu.homework.common.camera.read

import com.meituan.robust.ChangeQuickRedirect

data class FeBackBean <T>(
    val code: Int,
    val msg: String,
    val data: ArrayList<T>,
) {
    companion object {
        @JvmField  var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
