/*
 * Sends the video-record interaction's two requests for one course and lesson. upTowerOrDownTower
 * posts only the shared identity fields. submit adds the stored recording's bucket, object,
 * duration and force flag, and passes the parsed credit or a failure to its listener. Both build
 * their parameter map through params, so every request carries courseId, lessonId, the room's
 * liveRoomId and the interactId.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import android.content.Context;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.data.room.RoomDataManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The video-record interaction's server calls: the student goes on stage to record, and submits
 * the uploaded recording, which the server answers with the credit it awards.
 */
public class NetPresent {
    private final Context context;
    private final long courseId;
    private final long lessonId;

    public NetPresent(Context context, long courseId, long lessonId) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public void upTowerOrDownTower(long interactId) {
        Map<String, Object> params = params(interactId);
        // No response class and no callbacks are given, so neither the server's answer nor an
        // error reaches the caller.
        HttpClient.request(context, new Input("/liveui/interact/videorecordstage", null, params), null, null);
    }

    public void submit(long interactId, String bucket, String object, int duration, int isForceSubmit, final SubmitSuccessListener listener) {
        Map<String, Object> params = params(interactId);
        params.put("bucket", bucket);
        params.put("object", object);
        params.put("duration", duration);
        params.put("isForceSubmit", isForceSubmit);
        HttpClient.request(context, new Input("/liveui/interact/videorecordsubmit", SubmitResult.class, params), new HttpClient.NetCallback<SubmitResult>() {
            @Override
            public void onResponse(SubmitResult response) {
                // A null parsed response still counts as success, with zero credit, so the
                // listener's success path runs even when no SubmitResult came back.
                listener.success(response == null ? 0 : response.creditClerk);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                listener.fail();
            }
        });
    }

    private Map<String, Object> params(long interactId) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("lessonId", lessonId);
        // Reads roomInfo.liveRoomId with no null checks, so room data for these ids has to exist
        // before any request is built.
        params.put("liveRoomId", RoomDataManager.getRoomData(courseId, lessonId).roomInfo.liveRoomId);
        params.put("interactId", interactId);
        return params;
    }

    /**
     * Hears either success with the awarded credit or fail on a network error.
     */
    public interface SubmitSuccessListener {
        void success(int creditClerk);

        void fail();
    }

    /** The server's answer to a submit: the credit awarded for the recording. */
    public static class SubmitResult implements Serializable {
        public int creditClerk;
    }

    private static class Input extends InputBase {
        private final Map<String, Object> params;

        Input(String url, Class<?> response, Map<String, Object> params) {
            // The response class passed in: SubmitResult for submit, null for the stage call.
            this.__aClass = response;
            this.__url = url;
            this.__method = 1;
            this.params = params;
        }

        @Override
        public Map<String, Object> getParams() {
            // Returns the very map the caller filled, so every entry put into it before the
            // request is what gets sent.
            return params;
        }
    }
}
