package com.dradenor.yike.mvp.offline.downloading.presenter

import androidx.lifecycle.lifecycleScope
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.OfflineCourseActivity
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * The offline course list's presenter: the courses of the offline downloads, kept in OfflineCache and
 * shown on the screen.
 */
class OfflineCoursePresenter(private val activity: OfflineCourseActivity) : IPresenter {

    /** Shows the courses, read again from the downloads on refresh or when none are kept. */
    override fun loadList(refresh: Boolean) {
        activity.lifecycleScope.launch {
            if (refresh || OfflineCache.getInstance().list == null) {
                OfflineCache.getInstance().initData(OfflineRepository.instance.loadFromCache())
            }
            activity.showList(OfflineCache.getInstance().list)
        }
    }

    override fun deleteItem(items: ArrayList<VideoInfo>?) {
        items ?: return
        activity.lifecycleScope.launch {
            OfflineRepository.instance.delete(activity, items)
            loadList(true)
        }
    }

    override fun isDataEmpty(): Boolean = OfflineCache.getInstance().list.isNullOrEmpty()
}
