/*
 * Groups locally cached video download records into per-course list items, counts their download
 * states, deletes download tasks and resolves a playable offline address from the local cache
 * table. Most work moves onto Dispatchers.Default through withContext. The shared companion
 * instance feeds loadFromCache into getClickItem and getDownloadingCount, and the latter stores
 * the result in OfflineCache so that later calls with fetchSource false can reuse it. Only the
 * lesson list comes from the network, and its result arrives through the callbacks.
 */
package com.dradenor.yike.mvp.offline.repository

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.bean.VideoCacheBean
import com.baidu.homework.common.net.HttpClient
import com.baidu.homework.db.model.VideoCacheModel
import com.baidu.homework.db.table.VideoCacheTable
import com.baidu.homework.download.zip.ZipLog
import com.baidu.homework.livecommon.LiveManager
import com.baidu.homework.livecommon.request.VideoSeekRequester
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.baidu.homework.livecommon.util.playback.VideoInfoManager
import com.baidu.homework.video.log.trace.TraceLog
import com.baidu.homework.video.crypto.VideoDecryptor
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineRepository {
	val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

	/**
	 * 获取课程列表
	 */
	fun getLessonListNet(
		courseId: String,
		success: HttpClient.NetCallback<Coursecachelist>,
		fail: HttpClient.ErrorCallback
	) {
		val input: Coursecachelist.Input = Coursecachelist.Input.buildInput(courseId)
		VideoSeekRequester.request(LiveManager.getContext(), input, success, fail)
	}

	/**
	 * Builds one OfflineListItem per course from the VideoInfoManager list, skipping null entries;
	 * spaceLong is the total downloadSize of that course's videos whose state is 4.
	 */
	suspend fun loadFromCache(): ArrayList<OfflineListItem> {
		val list = ArrayList<OfflineListItem>()

		withContext(defaultDispatcher) {
			var tmpItem: OfflineListItem? = null
			var len = 0L

			val tmpVideoInfo = VideoInfoManager.getInstance().videoInfoList
			val tmpVideoList = ArrayList<VideoInfo>()

			for (item in tmpVideoInfo) {
				item?.let {
					tmpVideoList.add(it)
				}
			}

			// Sorting makes equal courseIds adjacent so each course forms one contiguous run; for
			// example, ids [2,1,2] become [1,2,2], which yields two items.
			if (tmpVideoList.size > 1) {
				tmpVideoList.sortBy {
					it.courseId
				}
			}

			var tmpCourseId = 0L
			for (i in tmpVideoList) {
				// A change of courseId closes the previous item by writing its accumulated size,
				// then resets len and opens a new item that takes its course metadata from this
				// first video.
				if (i.courseId != tmpCourseId) {
					tmpItem?.spaceLong = len
					len = 0L
					tmpCourseId = i.courseId
					tmpItem = OfflineListItem(tmpCourseId)
					tmpItem?.courseName = i.courseName
					tmpItem?.courseDateTitle = i.courseDateTitle
					tmpItem?.courseTag = i.courseTag
					tmpItem?.videoInfos?.add(i)
					tmpItem?.let {
						list.add(it)
					}
				} else {
					tmpItem?.videoInfos?.add(i)
				}

				// 4: download complete
				if (i.state == 4) {
					len += i.downloadSize
				}
			}

			// The last course never sees another id change inside the loop, so its total is
			// written here.
			if (list.size >= 1) {
				list[list.size - 1].spaceLong = len
			}
		}
		return list
	}

	/**
	 * 获取点击item
	 */
	suspend fun getClickItem(isLogin: Boolean = false, courseId: Long): OfflineListItem? {
		var item: OfflineListItem? = null
		// When isLogin is true the list is rebuilt and the last item with a matching courseId
		// wins, or null if none matches; otherwise the item cached in OfflineCache is returned
		// without any lookup.
		if (isLogin) {
			withContext(defaultDispatcher) {
				val tmpList = instance.loadFromCache()
				for (cacheItem in tmpList) {
					if (cacheItem.courseId == courseId) {
						item = cacheItem
					}
				}
			}
		} else {
			item = OfflineCache.getInstance().clickItem
		}
		return item
	}

	/**
	 * 获取缓存中任务数量
	 */
	suspend fun getDownloadingCount(fetchSource: Boolean = true): Array<Int> {
		var downloadingCount = 0
		var downloadingSingleCount = 0
		// Status precedence is 99 if any video has state 1, else 101 for any state 3, else 102 for
		// any state 6, else 100. Example: states [3,6] give 101 with a count of 2.
		var status = 100
		var pauseCount = 0
		var errorCount = 0

		withContext(defaultDispatcher) {
			// Reloads when forced or when nothing is cached yet, and replaces OfflineCache data
			// that other callers read.
			if (fetchSource || OfflineCache.getInstance().list == null) {
				val tmpList = instance.loadFromCache()
				OfflineCache.getInstance().initData(tmpList)
			}
			OfflineCache.getInstance().list?.let {
				for (item in it) {
					for (i in item.videoInfos) {
						if (i.state == 1 || i.state == 3 || i.state == 6 || i.state == 2) {
							downloadingCount++
						}
						if (i.state == 1) {
							downloadingSingleCount++
						}
						if (i.state == 3) {
							pauseCount++
						}
						if (i.state == 6) {
							errorCount++
						}
					}
				}
			}

			if (downloadingSingleCount > 0) {
				status = 99
			} else if (pauseCount > 0) {
				status = 101
			} else if (errorCount > 0) {
				status = 102
			}
		}
		// Index 0 is the status code and index 1 counts videos in states 1, 2, 3 or 6.
		return arrayOf(status, downloadingCount)
	}

	/**
	 * 删除任务
	 */
	suspend fun delete(activity: Activity, delList: List<VideoInfo>) {
		val dels = ArrayList<String>()
		// Any exception from collecting ids or removing tasks is printed and not rethrown, so
		// callers cannot tell that it failed.
		try {
			for (videoInfo in delList) {
				dels.add(videoInfo.resourceId)
			}
			VideoInfoManager.getInstance().removeTasks(activity, dels)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * 获取离线播放地址
	 */
	suspend fun getOfflineUrl(info: VideoInfo): String? {
		var res: String? = null
		withContext(defaultDispatcher) {
			var resRows: List<*>? = null
			try {
				// A query error is swallowed, and an empty result throws at it[0] inside the same
				// try; in both cases cacheBean ends up null.
				resRows = VideoCacheTable.query("resourceId=? ", info.resourceId)
				resRows?.let {
					TraceLog.log("offline：找到了数据" + it[0])
				}
			} catch (e: Exception) {
			}

			val cacheBean = if (resRows != null && resRows.isNotEmpty()) {
				VideoCacheBean.fromModel(resRows[0] as VideoCacheModel)
			} else {
				null
			}

			if (cacheBean != null) {
				// An empty decryption result leaves res null and logs the error instead of
				// returning an unusable path.
				val tmpDec = VideoDecryptor.decrypt(cacheBean)
				if (!TextUtils.isEmpty(tmpDec)) {
					res = tmpDec
				} else {
					ZipLog.logger.e("getOfflineUrl", "视频文件解密保存失败,请删除任务后重新缓存")
				}
			} else {
				ZipLog.logger.e("getOfflineUrl", "资源查找失败，请删除任务后重新缓存")
			}

		}
		return res
	}

	companion object {
		/**
		 * SYNCHRONIZED mode creates a single repository on first access even if several threads
		 * reach it at once.
		 */
		val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
			OfflineRepository()
		}
	}
}
