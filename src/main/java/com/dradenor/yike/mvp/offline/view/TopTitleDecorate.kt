/*
 * Declares title-bar controls for the offline pages: divider-line visibility, the right button's
 * edit mode, and triggering the manage action.
 */
package com.dradenor.yike.mvp.offline.view

interface TopTitleDecorate {
    fun titleLineVisible(visible: Boolean)
    fun setRightBtn(toEdit: Boolean = false)
    fun performManageClick()
}
