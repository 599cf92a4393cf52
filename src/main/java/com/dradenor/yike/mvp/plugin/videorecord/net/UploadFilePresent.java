/*
 * Uploads one local file in two requests. It first asks /liveui/upload/credentials for a bucket
 * and object name. It then uploads the file to /liveui/upload/file with those two values added,
 * and reports them to the listener. The private Input builds both requests' parameters from the
 * outer path, bizType, tag, course and lesson. A missing path, a path that is not a regular file,
 * empty credentials or a network error on either step each end in UploadFileFail.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a file recorded in the room: asks the server for the upload's credentials (the bucket and
 * the object name the file is stored under), then sends the file there. The listener hears the
 * bucket and object name, or a failure (no file, no credentials, or the upload failed).
 */
public class UploadFilePresent {
    private final Context context;
    private final String path;
    private final String bizType;
    private final String tag;
    private final long courseId;
    private final long lessonId;

    public UploadFilePresent(Context context, String path, String bizType, String tag, long courseId, long lessonId) {
        this.context = context;
        this.path = path;
        this.bizType = bizType;
        this.tag = tag;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public void getCredentials(final UploadFileListener listener) {
        // A null or empty path yields no File, so the check below fails before any network call is
        // made.
        final File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.UploadFileFail();
            return;
        }
        // One error callback serves both requests, so a failure at either step reaches the
        // listener the same way.
        final HttpClient.ErrorCallback fail = new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                listener.UploadFileFail();
            }
        };
        HttpClient.request(context, new Input("/liveui/upload/credentials", Credentials.class, null), new HttpClient.NetCallback<Credentials>() {
            @Override
            public void onResponse(final Credentials credentials) {
                // Credentials default to empty strings, so a response missing either field is
                // treated like no response and the upload is not attempted.
                if (credentials == null || TextUtils.isEmpty(credentials.bucket) || TextUtils.isEmpty(credentials.object)) {
                    listener.UploadFileFail();
                    return;
                }
                // Passing the credentials into Input adds bucket and object to the upload's
                // parameters; the file itself goes under the form field "file".
                HttpClient.upload(context, new Input("/liveui/upload/file", null, credentials), "file", file, new HttpClient.NetCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // Reports the names from the credentials step; the upload's own response
                        // body is ignored.
                        listener.UploadFileSuccess(credentials.bucket, credentials.object);
                    }
                }, fail);
            }
        }, fail);
    }

    public interface UploadFileListener {
        void UploadFileSuccess(String bucket, String object);

        void UploadFileFail();
    }

    /** Where the server keeps the file: its bucket and object name. */
    public static class Credentials implements Serializable {
        public String bucket = "";
        public String object = "";
    }

    /**
     * Non-static so that getParams can read the outer path, bizType, tag and ids.
     */
    private class Input extends InputBase {
        private final Credentials credentials;

        Input(String url, Class<?> response, Credentials credentials) {
            this.__aClass = response;
            this.__url = url;
            this.__method = 1;
            this.credentials = credentials;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("bizType", bizType);
            params.put("tag", tag);
            // Sends only the last path segment, e.g. "/sdcard/rec/a.mp4" gives "a.mp4".
            params.put("fileName", new File(path).getName());
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            // Null for the credentials request, so only the upload carries bucket and object.
            if (credentials != null) {
                params.put("bucket", credentials.bucket);
                params.put("object", credentials.object);
            }
            return params;
        }
    }
}
