/*
 * Fetches a lesson's preloading answer on each load call and publishes it. A non-null response is
 * written to the preloading cache and the download cache under the loader's course and lesson ids
 * before the callback runs, so the callback can already read both caches. A null response and a
 * network error both reach the callback as null, and neither is cached.
 */
package com.baidu.homework.livecommon.baseroom.data.loader;

import android.app.Activity;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.data.callback.PreloadCallback;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.request.VideoSeekRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a lesson's room preloading data, keeps it in PreloadingCache (and its download list in
 * RoomDownCache) and hands it to the callback (null when the request fails).
 */
public class PreloadLoader {
    private final Activity activity;
    private final long courseId;
    private final long lessonId;
    /**
     * May be null, in which case load only fills the caches.
     */
    private final PreloadCallback<TeachingPreloading> callback;

    public PreloadLoader(Activity activity, long courseId, long lessonId, PreloadCallback<TeachingPreloading> callback) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    public void load(String policy, long liveRoomId) {
        // Each call sends a new request; nothing here cancels or merges earlier ones.
        VideoSeekRequester.request(activity, new Input(courseId, lessonId, liveRoomId, policy), new HttpClient.NetCallback<TeachingPreloading>() {
            @Override
            public void onResponse(TeachingPreloading response) {
                if (response != null) {
                    // The keys come from the loader's ids, not from anything in the response.
                    PreloadingCache.getInstance().storeValue(courseId, lessonId, response);
                    RoomDownCache.getInstance().storeValue(courseId, lessonId, response);
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    // Failure gives the same null as an empty response, so the callback cannot
                    // tell the two apart.
                    callback.onResult(null);
                }
            }
        });
    }

    /** Request for /liveui/student/classroom/preloading. */
    static class Input extends InputBase {
        final long courseId;
        final long lessonId;
        final long liveRoomId;
        final String policy;

        Input(long courseId, long lessonId, long liveRoomId, String policy) {
            this.__aClass = TeachingPreloading.class;
            this.__url = "/liveui/student/classroom/preloading";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
        }

        @Override
        public Map<String, Object> getParams() {
            // Sends every value as given, including a null policy or a zero liveRoomId.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            map.put("policy", policy);
            return map;
        }
    }
}
