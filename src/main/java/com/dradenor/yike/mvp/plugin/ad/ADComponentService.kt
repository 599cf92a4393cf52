/*
 * Ties an ADPlugin to the live lesson's status. The constructor builds the plugin with the
 * container as parent and a callback that counts each new ad URL in DataStore and logs a play
 * event. It then registers a listener that shows the ad while the status is 0 or 2 and closes it
 * at 1. mLiveStatus links the two: the listener writes it and the play callback reads it to pick
 * the event. onDestroy unregisters the listener, and release destroys the plugin and clears the
 * manager.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ComponentServiceInfo
import com.baidu.homework.livecommon.baseroom.component.service.provider.CoreType
import com.baidu.homework.livecommon.event.EventLogger
import com.baidu.homework.livecommon.event.EventNames
import com.syronix.common.datastorage.DataStore
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.data.UserStatusManager.DefaultUserStatusChangeListenerImpl
import com.dradenor.yike.mvp.data.UserStatusManager.UserStatusChangeListener

@ComponentServiceInfo(name = "")
class ADComponentService(provider: CoreType, container: ViewGroup, private var userStatusManager: UserStatusManager?, courseId: Long, lessonId: Long) :
    AbsComponentService(provider) {
    private val adPlugin: ADPlugin
    /**
     * Last URL reported as played, so a repeated report of the same URL is neither counted nor
     * logged.
     */
    var playedADUrl: String = ""
    /**
     * Is -1 when there is no manager, a value that matches no branch in either when block.
     */
    var mLiveStatus = userStatusManager?.liveStatus ?: -1
    private var userStatusChangeListener: UserStatusChangeListener? = null

    init {
        val context: Context = controllerProvider.getContext()
        // The cast throws unless the provider's context is a LiveBaseActivity.
        adPlugin = ADPlugin(context as LiveBaseActivity, object : ADRequest {
            override fun getParentView(): ViewGroup {
                return container
            }

            override fun played(url: String) {
                // 不是重复播放
                if (playedADUrl != url) {
                    playedADUrl = url
                    // 记录播放
                    val count = DataStore.getInt(url) + 1
                    DataStore.putInt(url, count)
                    // 数据上报 播放
                    when (mLiveStatus) {
                        0 -> {
                            EventLogger.log(EventNames.AD_PLAYED_PREPARE)
                        }
                        2 -> {
                            EventLogger.log(EventNames.AD_PLAYED_LIVING)
                        }
                    }
                }
            }
        }, courseId, lessonId, userStatusManager?.liveStatus ?: -1)
        userStatusChangeListener = object : DefaultUserStatusChangeListenerImpl() {
            override fun onLessonStatusUpdate() {
                // 更新直播状态
                mLiveStatus = this@ADComponentService.userStatusManager?.liveStatus ?: -1
                when (mLiveStatus) {
                    0 -> adPlugin.show(mLiveStatus)
                    2 -> adPlugin.show(mLiveStatus)
                    1 -> adPlugin.close()
                }
            }
        }
        userStatusManager?.addChangeListener(userStatusChangeListener)
    }


    override fun release() {
        super.release()
        adPlugin.onDestroy(controllerProvider as? LifecycleOwner)
        // Once the manager is cleared here, a later onDestroy cannot remove the listener, so
        // removal depends on onDestroy running first.
        userStatusManager = null
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        super.onDestroy(lifecycleOwner)
        userStatusManager?.removeChangeListener(userStatusChangeListener)
        userStatusChangeListener = null
        userStatusManager = null
    }

}
