/*
 * Fetches a live room's signals to recover before the room opens. recover builds a SignalRecover
 * request for the lesson's current live room and sends it through VideoSeekRequester. It stores
 * any non-null answer in SignalRecoverCache, and answer passes the result to the callback. The
 * callback gets null when the entry or the page is missing at the start, when the request fails,
 * or when the page is gone by the time the response comes.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.step;

import android.app.Activity;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.data.callback.RecoverCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.request.VideoSeekRequester;

import java.lang.ref.WeakReference;

/**
 * Gets the live room's signals to recover before the room opens (keeps them for the room's
 * signal driver) and answers them, or null when the request failed or the page is gone.
 */
public class StepRecoverHelper {

    public static void recover(final StepInfo stepInfo, final WeakReference<Activity> activityRef, final RecoverCallback<SignalRecover> callback) {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Without an entry or a live page nothing is requested, and the callback is answered with
        // null at once.
        if (stepInfo == null || activity == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // The id comes from the init answer, else from the initroom's current room, else it is 0
        // (see RoomData.getLiveRoomId).
        long liveRoomId = RoomData.getLiveRoomId(stepInfo.courseId, stepInfo.lessonId);
        SignalRecover.Input input = SignalRecover.Input.buildInput(stepInfo.courseId, stepInfo.lessonId, liveRoomId);
        VideoSeekRequester.request(activity, input, new HttpClient.NetCallback<SignalRecover>() {
            @Override
            public void onResponse(SignalRecover response) {
                // The answer is cached even if the page has closed since, so the cache can hold it
                // while the callback gets null.
                if (response != null) {
                    SignalRecoverCache.getInstance().storeValue(stepInfo.courseId, stepInfo.lessonId, response);
                }
                answer(activityRef, callback, response);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                EnterRoomLog.error("signal recover failed: " + error);
                answer(activityRef, callback, null);
            }
        });
    }

    private static void answer(WeakReference<Activity> activityRef, RecoverCallback<SignalRecover> callback, SignalRecover result) {
        if (callback != null) {
            // activityRef is non-null here because recover returns early when it is null.
            callback.onResult(activityRef.get() == null ? null : result);
        }
    }
}
