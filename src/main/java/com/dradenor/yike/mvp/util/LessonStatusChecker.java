/*
 * Polls the server once a minute for lesson and user status while a live lesson runs, and writes
 * the results into the activity's UserStatusManager. The constructor registers the checker on
 * EventBus, and each LessonStatusItem event starts or stops the timer, which posts a message to
 * MyHandler on the activity's main looper. Each handled message calls requestStatus with a weak
 * reference to the activity. That call picks the SaaS or the classic request by the stored live
 * type, and the handler then reposts the message. The loop runs until stopTimer or release removes
 * the pending message, and release also clears the handler and unregisters from EventBus.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GsonUtil;
import com.baidu.homework.common.net.model.v1.Statusloop;
import com.baidu.homework.common.net.model.v1.StatusloopNew;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;

import java.lang.ref.WeakReference;

//定时轮询信息
public class LessonStatusChecker {

    private static final String TAG = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message code shared by startTimer, stopTimer and MyHandler; only messages with this what
     * value drive the polling loop.
     */
    private static final int HANDLER_MSG = 100100;////定时轮询开始
    /**
     * Interval between polls in milliseconds, 60 * 1000 = 60000, used when MyHandler reposts; the
     * first poll instead waits 3000 ms from startTimer.
     */
    private static int mLooperTime = 60 * 1000;////定时轮询间隔
    /**
     * Static so the static requestStatus can read it; each constructor call overwrites it, so
     * every checker uses the live type of the one built last.
     */
    private static int mLiveType;
    private Activity mActivity;
    private MyHandler handler;
    private boolean isStart = false;

    public LessonStatusChecker(Activity ac, int liveType) {
        mActivity = ac;
        mLiveType = liveType;
        // The handler keeps only a weak reference to the activity, so queued polls do not hold it
        // in memory.
        handler = new MyHandler(ac);
        //注册在线状态
        EventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFromEventbus(LessonStatusItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 44869,
                new Class[]{LessonStatusItem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (item.isStart) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * /直播开始，开启定时器
     */
    public void startTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44870,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        //定时轮询已经开启，不再重新启动......
        if (isStart) {
            MvpMainActivity.L.e(TAG, "定时轮询已经开启，不再重新启动......");
            return;
        }

        MvpMainActivity.L.e(TAG, "开始定时轮询......");
        isStart = true;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(HANDLER_MSG, 3000);
        }
    }

    /**
     * 直播结束，关闭定时器
     */
    public void stopTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44871,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        MvpMainActivity.L.e(TAG, "开始停止定时轮询....");
        isStart = false;
        if (handler != null) {
            // Removing the pending message ends the chain, because each poll is scheduled only by
            // the previous handleMessage.
            handler.removeMessages(HANDLER_MSG);
        }
    }

    /**
     * 释放Timer
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44872,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        MvpMainActivity.L.e(TAG, "");
        isStart = false;
        mActivity = null;
        if (handler != null) {
            handler.removeMessages(HANDLER_MSG);
            // With the handler null, later startTimer or stopTimer calls skip their message step
            // and cannot restart the loop.
            handler = null;
        }
        EventBus.unregister(this);
    }

    /**
     * 请求lives状态
     */
    public static void requestStatus(final WeakReference activityWeakReference) {
        if (PatchProxy.proxy(new Object[]{activityWeakReference}, null, changeQuickRedirect, true, 44873,
                new Class[]{WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }

        // The referent must implement IActivity or this cast throws; MyHandler passes the Activity
        // it was built with. A cleared reference or missing data skips this one request but does
        // not stop the timer.
        IActivity ac = (IActivity) activityWeakReference.get();
        final MvpData mvpData = ac != null ? ac.getData() : null;
        if (ac == null || mvpData == null) {
            MvpMainActivity.L.e(TAG, "无上下文，停止轮询");
            return;
        }

        // SaaS rooms send course, lesson, group, room and mode, plus the policy serialized with
        // Gson, or an empty policy when RoomData.isNm holds; other rooms send only the lesson and
        // group ids as strings.
        if (RoomData.isSaasType(mLiveType)) {
            StatusloopNew.Input input = StatusloopNew.Input.buildInput(mvpData.courseId, mvpData.lessonId, mvpData.groupId, mvpData.liveRoomId, mvpData.roomMode, RoomData.isNm(mvpData.courseId, mvpData.lessonId) ? "" : GsonUtil.getGson().toJson(mvpData.policy));
            VideoSeekRequester.request(ac.getContext(), input, new HttpClient.NetCallback<StatusloopNew>() {
                @Override
                public void onResponse(StatusloopNew response) {
                    MvpMainActivity.L.e(TAG, "");
                    // The reply is applied through the same weak reference, since the activity may
                    // be gone by the time it arrives.
                    updateInfo(response, activityWeakReference);
                }
            }, new HttpClient.ErrorCallback() {
                @Override
                public void onErrorResponse(NetError error) {
                    MvpMainActivity.L.e(TAG, "" + error.toString());
                }
            });
        } else {
            Statusloop.Input input = Statusloop.Input.buildInput(mvpData.lessonId + "", mvpData.groupId + "");
            VideoSeekRequester.request(ac.getContext(), input, new HttpClient.NetCallback<Statusloop>() {
                @Override
                public void onResponse(Statusloop response) {
                    MvpMainActivity.L.e(TAG, "");
                    updateInfo(response, activityWeakReference);
                }
            }, new HttpClient.ErrorCallback() {
                @Override
                public void onErrorResponse(NetError error) {
                    MvpMainActivity.L.e(TAG, "" + error.toString());
                }
            });
        }
    }

    /**
     * 更新userstatus信息
     * 更新UserStatusManager的值
     */
    private static void updateInfo(Statusloop statusloop, WeakReference<IActivity> activityWeakReference) {
        if (PatchProxy.proxy(new Object[]{statusloop, activityWeakReference}, null, changeQuickRedirect, true, 44874,
                new Class[]{Statusloop.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }

        IActivity ac = activityWeakReference.get();
        // Returns without changes when the activity has been collected or has no data or status
        // manager when the response arrives.
        if (ac == null || ac.getData() == null || ac.getData().mUserStatusManager == null) {
            MvpMainActivity.L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager mUserStatusManager = ac.getData().mUserStatusManager;

        //更新学生信息
        if (mUserStatusManager != null) {
            // Each listed user gets online and stream status applied by uid, then the lesson
            // status is updated once after all users.
            for (Statusloop.UserListItem item : statusloop.userList) {
                mUserStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus);
            }

            mUserStatusManager.updateLessonStatus(statusloop.status);
        }
    }

    private static void updateInfo(StatusloopNew statusloopNew, WeakReference<IActivity> activityWeakReference) {
        if (PatchProxy.proxy(new Object[]{statusloopNew, activityWeakReference}, null, changeQuickRedirect, true, 44875,
                new Class[]{StatusloopNew.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }

        IActivity ac = activityWeakReference.get();
        if (ac == null || ac.getData() == null || ac.getData().mUserStatusManager == null) {
            MvpMainActivity.L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager mUserStatusManager = ac.getData().mUserStatusManager;

        //更新学生信息
        if (mUserStatusManager != null) {
            for (StatusloopNew.UserListItem item : statusloopNew.userList) {
                // The SaaS response also carries audio and video status, which are passed through
                // the five-argument updateUserInfo.
                mUserStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus, item.audioStatus, item.videoStatus);
            }

            mUserStatusManager.updateLessonStatus(statusloopNew.status);
        }
    }

    /**
     * Drives the polling loop on the activity's main looper: each HANDLER_MSG sends a status
     * request when the activity is still referenced and then queues the next message.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Activity> activityWeakReference;

        public MyHandler(Activity activity) {
            super(activity.getMainLooper());
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 44884,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            MvpMainActivity.L.e(TAG, "收到消息，开启轮询");
            if (msg.what == HANDLER_MSG) {
                if (activityWeakReference.get() != null) {
                    requestStatus(activityWeakReference);
                }
                // The next poll is queued whether or not a request was sent, so the loop ends only
                // when stopTimer or release removes the message.
                sendEmptyMessageDelayed(HANDLER_MSG, mLooperTime);
                MvpMainActivity.L.e(TAG, "lives 开始下一次定时查询状态.....");
            }
        }
    }
}
