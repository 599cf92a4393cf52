/*
 * Two server calls built on HttpClient. checkFinishClass sends lesson, course, room and scene, and
 * turns the reply into one boolean for the listener: true only when needConfirm is 1.
 * reportFinishClass sends lesson and scene and ignores the reply. Both calls use an Input that
 * carries the response class, path and method. Its params map holds the values handed to
 * HttpClient.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Leaving a lesson: the server tells whether the student must first confirm that the lesson is
 * finished (fund supervision), and is told when it was confirmed. A failed check lets the student
 * leave.
 */
public class FinishClassHelper {

    public interface FinishListener {
        void finishClassResult(boolean check);
    }

    public static class FinishClassCheck implements Serializable {
        public int needConfirm;
    }

    public static class FinishClassReport implements Serializable {
    }

    /**
     * Sets the response class, path and method on the inherited InputBase fields; HttpClient
     * parses the reply into that class.
     */
    static class Input extends InputBase {
        private final Map<String, Object> params = new HashMap<String, Object>();

        Input(Class<?> cls, String url, int method) {
            this.__aClass = cls;
            this.__url = url;
            this.__method = method;
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }
    }

    public static void checkFinishClass(Activity activity, int lessonId, int courseId, long liveRoomId, int scene, final FinishListener listener) {
        Input input = new Input(FinishClassCheck.class, "/courseapi/finishclass/check", 1);
        input.params.put("lessonId", lessonId);
        input.params.put("courseId", courseId);
        input.params.put("liveRoomId", liveRoomId);
        input.params.put("scene", scene);
        HttpClient.request(activity, input, new HttpClient.NetCallback<FinishClassCheck>() {
            @Override
            public void onResponse(FinishClassCheck response) {
                // A null response counts as no confirmation needed, the same as needConfirm 0 or
                // 2.
                listener.finishClassResult(response != null && response.needConfirm == 1);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                // Any network error also gives false, so a failed check never keeps the student in
                // the lesson.
                listener.finishClassResult(false);
            }
        });
    }

    public static void reportFinishClass(int lessonId, int scene) {
        Input input = new Input(FinishClassReport.class, "/courseapi/finishclass/report", 1);
        input.params.put("lessonId", lessonId);
        input.params.put("scene", scene);
        // The success callback is empty and no error callback is given, so the outcome of the
        // report is not seen by the caller.
        HttpClient.request(null, input, new HttpClient.NetCallback<FinishClassReport>() {
            @Override
            public void onResponse(FinishClassReport response) {
            }
        }, null);
    }
}
