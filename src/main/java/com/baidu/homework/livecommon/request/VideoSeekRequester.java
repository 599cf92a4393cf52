package com.baidu.homework.livecommon.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.baidu.homework.common.handler.MainThreadHandler;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request of the live part through {@link HttpClient}.
 */
public class VideoSeekRequester {
    /** The class's common data of the current room (set by LiveRoomData). */
    public static String classCommonData = "";

    /**
     * Requests go through the shared {@link HttpClient}, which needs no set-up.
     */
    public static void init() {
    }

    public static <T> void request(Context context, InputBase input, HttpClient.NetCallback<T> callback, HttpClient.ErrorCallback errorCallback) {
        HttpClient.request(context, input, callback, errorCallback);
    }

    /**
     * Sends the input's request (GET with the parameters in the query, POST as a form) on the app's
     * HTTP client and answers the reply's text as it is, on the main thread; a failed request gives a
     * NetError (the HTTP status as its number when the server answered). The returned request is the
     * handle of this call: cancelling it drops the answer.
     */
    public static com.android.volley.Request<String> send(Context context, final InputBase input, final HttpClient.NetCallback<String> callback, final HttpClient.ErrorCallback errorCallback) {
        final Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : input.getParams().entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        Request.Builder builder = HttpClient.newRequestBuilder(input);
        String url = input.toString();
        if (input.__method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build());
        }
        final TextRequest request = new TextRequest(input.__method == 1 ? com.android.volley.Request.Method.POST : com.android.volley.Request.Method.GET, url);
        HttpClient.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new NetError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new NetError(response.code(), "HTTP " + response.code()));
                        return;
                    }
                    final String text = response.body() == null ? "" : response.body().string();
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!request.isCanceled() && callback != null) {
                                callback.onResponse(text);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(new NetError(e));
                } finally {
                    response.close();
                }
            }

            private void fail(final NetError error) {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCanceled() && errorCallback != null) {
                            errorCallback.onErrorResponse(error);
                        }
                    }
                });
            }
        });
        return request;
    }

    public static com.android.volley.Request<String> sendRequest(Context context, InputBase input, HttpClient.NetCallback<String> callback, HttpClient.ErrorCallback errorCallback) {
        return send(context, input, callback, errorCallback);
    }

    /** The handle of a text request sent by send. */
    private static class TextRequest extends com.android.volley.Request<String> {
        TextRequest(int method, String url) {
            super(method, url, null);
        }

        @Override
        protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
            return com.android.volley.Response.success(new String(response.data), null);
        }

        @Override
        protected void deliverResponse(String response) {
        }
    }
}
