/*
 * Declares the list operations a downloading-list presenter offers: loading or refreshing, batch
 * deletion of videos, and an emptiness check.
 */
package com.dradenor.yike.mvp.offline.downloading.presenter

import com.baidu.homework.livecommon.util.playback.VideoInfo

import java.util.ArrayList

interface IPresenter {
    fun loadList(refresh: Boolean = false)
    //批量删除
    fun deleteItem(items: ArrayList<VideoInfo>?)
    //是否没有数据
    fun isDataEmpty(): Boolean
}
