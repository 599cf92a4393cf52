/*
 * Turns an InputBase into an OkHttp request, runs it, and maps the reply. One shared client,
 * created on first use, keeps cookies in an in-memory map per host. Inputs with __method 1 post
 * their params as a form to the URL without its query, and every other input is sent as a GET of
 * input.toString(). parse checks the HTTP status, then errNo, then maps data with Gson. Async
 * results and errors are posted to the main handler, while requestSync returns or throws on the
 * caller's thread.
 */
package com.baidu.homework.common.net;

import android.content.Context;

import com.baidu.homework.common.handler.MainThreadHandler;
import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the app's server. The server answers {"errNo":0,"errstr":"","data":{...}}; data is read into the
 * request's response class. Callbacks run on the main thread.
 */
public class HttpClient {
    /**
     * Cookies per host name, held only in memory for the process's life. Domain and path are
     * ignored, so every cookie stored for a host goes out with every request to it. Access is
     * synchronized on the map because OkHttp calls the jar from its worker threads.
     */
    private static final Map<String, List<Cookie>> COOKIES = new HashMap<>();
    private static OkHttpClient sClient;

    /**
     * Synchronized so lazy creation yields one client whose connections, timeouts and cookie jar
     * every request shares.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            synchronized (COOKIES) {
                                List<Cookie> list = COOKIES.get(url.host());
                                if (list == null) {
                                    list = new ArrayList<>();
                                    COOKIES.put(url.host(), list);
                                }
                                for (Cookie c : cookies) {
                                    // Walks backwards so removal by index skips nothing. A new
                                    // cookie replaces any stored one of the same name, e.g. [a=1,
                                    // b=2] plus a=3 gives [b=2, a=3].
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).name().equals(c.name())) {
                                            list.remove(i);
                                        }
                                    }
                                    list.add(c);
                                }
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            synchronized (COOKIES) {
                                List<Cookie> list = COOKIES.get(url.host());
                                List<Cookie> result = new ArrayList<>();
                                if (list != null) {
                                    long now = System.currentTimeMillis();
                                    for (Cookie c : list) {
                                        // Expired cookies are only filtered out here; they stay
                                        // stored until a cookie of the same name replaces them.
                                        if (c.expiresAt() > now) {
                                            result.add(c);
                                        }
                                    }
                                }
                                return result;
                            }
                        }
                    })
                    .build();
        }
        return sClient;
    }

    public static <T> void request(Context context, InputBase input, NetCallback<T> callback, ErrorCallback errorCallback) {
        // Whether this becomes a GET or a form POST is decided by buildRequest from
        // input.__method.
        enqueue(buildRequest(input), input, callback, errorCallback);
    }

    public static <T> void send(Context context, InputBase input, NetCallback<T> callback, ErrorCallback errorCallback) {
        request(context, input, callback, errorCallback);
    }

    public static <T> void upload(Context context, InputBase input, String fileKey, File file, NetCallback<T> callback, ErrorCallback errorCallback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params(input).entrySet()) {
            // A null value is sent as an empty field; any other value is sent as its
            // String.valueOf.
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        if (file != null) {
            // The file is sent as octet-stream under fileKey with its own name; a null file sends
            // the form fields only.
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // A multipart upload always posts to the URL without its query, whatever __method says.
        enqueue(newRequestBuilder(input).url(baseUrl(input)).post(body.build()).build(), input, callback, errorCallback);
    }

    public static <T> void uploadFile(Context context, InputBase input, String fileKey, File file, NetCallback<T> callback, ErrorCallback errorCallback) {
        upload(context, input, fileKey, file, callback, errorCallback);
    }

    public static <T> void postFile(Context context, InputBase input, String fileKey, File file, NetCallback<T> callback, ErrorCallback errorCallback) {
        upload(context, input, fileKey, file, callback, errorCallback);
    }

    /**
     * Runs the request on the calling thread and answers the response object; a failure throws the NetError.
     */
    @SuppressWarnings("unchecked")
    public static <T> T requestSync(InputBase input, Class<T> cls) throws NetError {
        // try-with-resources closes the response whether parse returns or throws.
        try (Response response = getOkHttpClient().newCall(buildRequest(input)).execute()) {
            // An explicit class wins over the input's own response class.
            return (T) parse(response, cls != null ? cls : input.__aClass);
        } catch (IOException e) {
            // A transport failure becomes a NetError with errNo -1.
            throw new NetError(e);
        }
    }

    /**
     * The cookies the server set for the url's host, as a Cookie header value.
     */
    public static String getCookieString(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            // A null or unparseable URL yields an empty header value.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Goes through the same jar, so only unexpired cookies of that host are included, e.g. a=1
        // and b=2 give "a=1; b=2".
        for (Cookie c : getOkHttpClient().cookieJar().loadForRequest(httpUrl)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.name()).append('=').append(c.value());
        }
        return sb.toString();
    }

    private static Map<String, Object> params(InputBase input) {
        Map<String, Object> params = input.getParams();
        // A null map becomes an empty one, so callers can iterate without a null check.
        return params == null ? new HashMap<String, Object>() : params;
    }

    private static String baseUrl(InputBase input) {
        String url = input.toString();
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }

    /** A request builder carrying the input's headers. */
    public static Request.Builder newRequestBuilder(InputBase input) {
        Request.Builder builder = new Request.Builder();
        // Headers are applied before the URL and body, so GET, form and multipart requests all
        // carry them.
        for (Map.Entry<String, String> h : input.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        return builder;
    }

    static Request buildRequest(InputBase input) {
        Request.Builder builder = newRequestBuilder(input);
        // Only 1 means form POST; any other value sends a GET of the full toString, query
        // included.
        if (input.__method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            // an input that sets the form type itself hands its values in already URL-encoded
            boolean encoded = "application/x-www-form-urlencoded".equals(input.headers.get("Content-Type"));
            for (Map.Entry<String, Object> e : params(input).entrySet()) {
                String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
                if (encoded) {
                    // addEncoded passes the value through unchanged, whereas add percent-encodes
                    // it.
                    form.addEncoded(e.getKey(), value);
                } else {
                    form.add(e.getKey(), value);
                }
            }
            builder.url(baseUrl(input)).post(form.build());
        } else {
            builder.url(input.toString());
        }
        return builder.build();
    }

    private static Object parse(Response response, Class<?> cls) throws NetError, IOException {
        // string() reads the whole body into memory, and does so before the status check.
        String text = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            // A non-2xx status becomes an error numbered by the status, e.g. 404 gives errNo 404.
            throw new NetError(response.code(), "HTTP " + response.code());
        }
        JsonObject root;
        try {
            // An empty body, an array or other non-object text becomes errNo -2.
            root = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new NetError(-2, "bad response: " + e.getMessage());
        }
        // A reply without errNo counts as success.
        int errNo = root.has("errNo") ? root.get("errNo").getAsInt() : 0;
        if (errNo != 0) {
            throw new NetError(errNo, root.has("errstr") ? root.get("errstr").getAsString() : "");
        }
        JsonElement data = root.get("data");
        // With no response class, or with data missing or JSON null, the success callback receives
        // null.
        if (cls == null || data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(data, cls);
        } catch (RuntimeException e) {
            // A data shape Gson cannot map also becomes errNo -2.
            throw new NetError(-2, "bad data: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void enqueue(Request request, final InputBase input, final NetCallback<T> callback, final ErrorCallback errorCallback) {
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new NetError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsing runs on OkHttp's worker thread; only delivery of the result is
                    // posted to the main thread.
                    final Object result = parse(response, input.__aClass);
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse((T) result);
                            }
                        }
                    });
                } catch (NetError e) {
                    fail(e);
                } catch (IOException e) {
                    fail(new NetError(e));
                } finally {
                    // Closing in finally releases the connection on success and on every error
                    // branch.
                    response.close();
                }
            }

            // Errors are posted to the main thread as well; a null error callback drops them
            // silently.
            private void fail(final NetError error) {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCallback != null) {
                            errorCallback.onErrorResponse(error);
                        }
                    }
                });
            }
        });
    }

    public static abstract class NetCallback<T> {
        public abstract void onResponse(T response);
    }

    public static abstract class ErrorCallback {
        public abstract void onErrorResponse(NetError error);
    }

    public static abstract class SuccessListener extends NetCallback<Object> {
    }

    public static abstract class ErrorListener extends ErrorCallback {
    }
}
