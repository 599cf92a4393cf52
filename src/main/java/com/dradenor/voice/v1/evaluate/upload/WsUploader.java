/*
 * Streams audio chunks and control text over a WebSocket to a speech evaluation or recognition
 * service, and reports the connection lifecycle and server messages to an IUploadResultCallBack.
 * connect() builds the URL and client and opens the socket. Data passed to addDataWrapper or end()
 * waits in a locked queue until onOpen sets socketReady, sends the request parameters and flushes
 * the queue. Later chunks are sent as soon as they are queued. Server replies update a heartbeat
 * time and a status, which connectCheck and onClosing use to pick error codes. An optional memory
 * cache lets errorRetryUpload replay the whole upload on a new connection.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.baidu.homework.common.net.core.json.JsonConverter;
import com.baidu.homework.common.net.CoreType;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.model_net.RespResult;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.json.JSONObject;

import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.WebSocket;
import zyb.okhttp3.WebSocketListener;
import zyb.okhttp3.a.f;
import zyb.okhttp3.b.k.a_2;

public class WsUploader extends WebSocketListener implements IDataUploader {
    /**
     * Passed to PatchProxy at the start of most methods here; when the proxy reports the call as
     * supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int MEMORY_CACHE_LIST_SIZE = 100;
    protected static final Charset defCharset;
    /**
     * Same text as the exception that onClosing raises and onFailure filters out by message.
     */
    protected static final String ONCLOSING_EX_MESSAGE = "zyb mWebSocket onClosing";
    protected static final String TAG = "WsUploader";
    protected WebSocketListener mSocketListener;
    protected OkHttpClient mOkHttpClient;
    protected WebSocket mWebSocket;
    protected IUploadResultCallBack mResultCallBack;
    /**
     * Set once the socket is open and the parameters can be sent, and cleared on closing, closed
     * or failure; sendParams and sendChunks do nothing while it is false. These flags are volatile
     * so that listener writes are seen by the threads calling end, cancel or connectCheck.
     */
    protected volatile boolean socketReady;
    protected volatile boolean connected;
    /**
     * Marks a deliberate finish through end, cancel or destroy, so that a later close is reported
     * through onEnd rather than onError.
     */
    protected volatile boolean ended;
    /**
     * Outbound queue, guarded by its own monitor; entries are removed only when they are actually
     * sent.
     */
    protected List<UploadDataWrapper> list = new LinkedList<UploadDataWrapper>();
    /**
     * Copy of every queued chunk while memory caching is on, kept so that errorRetryUpload can
     * replay the upload from the start.
     */
    protected List<UploadDataWrapper> listCache = new LinkedList<UploadDataWrapper>();
    protected RequestConfig mConfig;
    /**
     * 0 means no heartbeat has arrived yet, a positive value is the time of the last heartbeat,
     * and -1 turns off the checks in connectCheck.
     */
    protected long preHeartbeatTime;
    /**
     * Last status parsed from a server message; onClosing uses it to choose the error code.
     */
    protected int serverStatus;
    protected String errInfo;

    /**
     * errInfo starts as a plain tag and gains the decoded URL once connect runs.
     */
    public WsUploader(final RequestConfig mConfig) {
        this.errInfo = "WsUploader";
        this.mConfig = mConfig;
    }

    public IUploadResultCallBack getResultCallBack() {
        return this.mResultCallBack;
    }

    @Override
    public void setResultCallBack(final IUploadResultCallBack mResultCallBack) {
        this.mResultCallBack = mResultCallBack;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Builds the evaluation request JSON from the current config; connect sends its string form as
     * the first text frame.
     */
    public JSONObject getEvalParam() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31662, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        return UploadUtil.getEvalParamV1(this.mConfig);
    }

    public JSONObject getRecogParam() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31663, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        return UploadUtil.getRecogParamV1(this.mConfig);
    }

    /**
     * Resets the connection flags, chooses the recognition or evaluation endpoint, builds a client
     * with the configured timeouts and opens the socket with a listener that drives every later
     * step. Errors surface only through the callback, never as exceptions.
     */
    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.connected = false;
        this.socketReady = false;
        // Clearing the status stops a value from an earlier connection from deciding the error
        // code in onClosing.
        this.serverStatus = 0;
        final String connectUrl;
        final String requestParams;
        // Operation type 1 selects recognition; any other value falls through to evaluation.
        if (this.mConfig.getOperationType() == 1) {
            connectUrl = Utils.getRecognizeUrl(this.mConfig);
            requestParams = this.getRecogParam().toString();
        }
        else {
            final String evalWssUrl = Utils.getEvalWssUrl(this.mConfig);
            requestParams = this.getEvalParam().toString();
            final StringBuilder sb = new StringBuilder();
            sb.append(evalWssUrl);
            sb.append("?");
            sb.append("content-type");
            sb.append("=");
            // Uri.encode turns the slash into %2F, so the URL ends in ?content-type=audio%2Fx-raw,
            // followed by &__tips__=1 when tips are enabled.
            sb.append(Uri.encode("audio/x-raw"));
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(sb.toString());
            sb2.append(this.mConfig.zybRequestConfig.isTipsUrl() ? "&__tips__=1" : "");
            connectUrl = sb2.toString();
            StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_CREATE_WSUPLOADER, "evaluateUrl", connectUrl);
        }
        // Kept on the config so that onOpen sends the same parameters, including on a reconnect.
        this.mConfig.requestInfo = requestParams;
        this.errInfo = LogUtils.stringFormat("%s,connectUrl = %s", "WsUploader", Uri.decode(connectUrl));
        // An invalid URL reports code 100 and returns before any client or socket is created.
        if (!Utils.isUrlValid(connectUrl)) {
            this.onConnectError(100, this.errInfo + ",reason = url valid not startWith http/https/ws/wss:");
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        LogUtils.printLog("voice_evaluate_start_connect", this.mConfig, this.errInfo, currentTimeMillis);
        final OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
        final boolean useCronetWebSocket = EvaluateManager.getInstance().getUseCronetWebSocket();
        builder.b(useCronetWebSocket);
        // The configured connect and server timeouts are read as seconds.
        builder.b((long)this.mConfig.zybRequestConfig.connectTimeout, TimeUnit.SECONDS);
        builder.c((long)this.mConfig.zybRequestConfig.serverTimeout, TimeUnit.SECONDS);
        // On Android below API 24 with a wss URL, extra TLS setup runs before the build; any
        // exception there is only printed and the connection still goes ahead.
        if (Build.VERSION.SDK_INT < 24 && connectUrl.startsWith("wss://")) {
            try {
                if (useCronetWebSocket) {
                    f.b(new URL(connectUrl).getHost());
                }
                else {
                    builder.a(CoreType.getSslSocketFactory());
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.mOkHttpClient = builder.build();
        final Request request = new Request.Builder().url(connectUrl).build();
        this.mSocketListener = new WebSocketListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Order matters here: socketReady must be true before sendParams and sendChunks,
            // because both return without sending otherwise. The parameters go out before any
            // queued audio.
            @Override
            public void onOpen(final WebSocket webSocket, final Response response) {
                if (PatchProxy.proxy(new Object[] { webSocket, response }, this, changeQuickRedirect, false, 31682, new Class[] { WebSocket.class, Response.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onOpen(webSocket, response);
                LogUtils.printLog("voice_evaluate_connect_success", WsUploader.this.mConfig, LogUtils.stringFormat("%s,%s", WsUploader.this.errInfo, response.toString()), System.currentTimeMillis());
                StatistUtils.useTimeStatis(Events.VOICE_WEB_SOCKET_CONNECT, System.currentTimeMillis() - currentTimeMillis);
                if (WsUploader.this.mResultCallBack != null) {
                    WsUploader.this.mResultCallBack.onOpen();
                }
                WsUploader.this.connected = true;
                WsUploader.this.mConfig.zybRequestConfig.setConnectTime(System.currentTimeMillis());
                WsUploader.this.socketReady = true;
                WsUploader.this.sendParams(WsUploader.this.mConfig.requestInfo);
                WsUploader.this.sendChunks();
                StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_WSUPLOADER_ONOPEN, "evaluateUrl", connectUrl);
            }

            @Override
            public void onMessage(final WebSocket webSocket, final ByteString bytes) {
                if (PatchProxy.proxy(new Object[] { webSocket, bytes }, this, changeQuickRedirect, false, 31684, new Class[] { WebSocket.class, ByteString.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onMessage(webSocket, bytes);
                // The text is decoded only when a callback is set; otherwise it stays empty and
                // setHeartbeatTime returns at its emptiness check, so no heartbeat is recorded.
                String string = "";
                if (WsUploader.this.mResultCallBack != null) {
                    WsUploader.this.mResultCallBack.onReceiveData(UploadResultData.socketMsg(string = bytes.utf8()));
                }
                WsUploader.this.setHeartbeatTime(string);
            }

            @Override
            public void onMessage(final WebSocket webSocket, final String s) {
                if (PatchProxy.proxy(new Object[] { webSocket, s }, this, changeQuickRedirect, false, 31683, new Class[] { WebSocket.class, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onMessage(webSocket, s);
                if (WsUploader.this.mResultCallBack != null) {
                    WsUploader.this.mResultCallBack.onReceiveData(UploadResultData.socketMsg(s));
                }
                WsUploader.this.setHeartbeatTime(s);
            }

            // A close that arrives while the socket was ready and no end was requested counts as
            // an error; otherwise it is a normal end with code 103.
            @Override
            public void onClosing(final WebSocket webSocket, final int n, final String str) {
                if (PatchProxy.proxy(new Object[] { webSocket, n, str }, this, changeQuickRedirect, false, 31685, new Class[] { WebSocket.class, Integer.TYPE, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onClosing(webSocket, n, str);
                final String stringFormat = LogUtils.stringFormat("%s,isErrorToClosing = %s,code = %d,reason = %s", WsUploader.this.errInfo, WsUploader.this.socketReady && !WsUploader.this.ended, n, str);
                LogUtils.printLog("voice_evaluate_closing", WsUploader.this.mConfig, stringFormat, System.currentTimeMillis());
                WsUploader.this.connected = false;
                // Force the socket to fail; the resulting onFailure is ignored below.
                if (!useCronetWebSocket && WsUploader.this.mWebSocket instanceof a_2) {
                    ((a_2)WsUploader.this.mWebSocket).a(new Exception("zyb mWebSocket onClosing"), null);
                }
                if (WsUploader.this.socketReady && !WsUploader.this.ended) {
                    // A success status from the server gives no cause of its own, so the generic
                    // code 101 is used; any other status is passed on as the error code.
                    if (Utils.isSuccessResponse(WsUploader.this.serverStatus)) {
                        WsUploader.this.onConnectError(101, stringFormat);
                    }
                    else {
                        WsUploader.this.onConnectError(WsUploader.this.serverStatus, stringFormat);
                    }
                }
                else if (WsUploader.this.mResultCallBack != null) {
                    WsUploader.this.mResultCallBack.onEnd(103, stringFormat);
                }
                WsUploader.this.socketReady = false;
                // -1 stops connectCheck from raising heartbeat timeouts after the socket has
                // closed.
                WsUploader.this.preHeartbeatTime = -1L;
            }

            @Override
            public void onClosed(final WebSocket webSocket, final int n, final String s) {
                if (PatchProxy.proxy(new Object[] { webSocket, n, s }, this, changeQuickRedirect, false, 31686, new Class[] { WebSocket.class, Integer.TYPE, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onClosed(webSocket, n, s);
                final String stringFormat = LogUtils.stringFormat("%s,isErrorToClosed = %s,code = %d,reason = %s", WsUploader.this.errInfo, WsUploader.this.socketReady && !WsUploader.this.ended, n, s);
                LogUtils.printLog("voice_evaluate_closed", WsUploader.this.mConfig, stringFormat, System.currentTimeMillis());
                WsUploader.this.connected = false;
                // As in onClosing, an unrequested close while ready is error 105, and a requested
                // one is onEnd with code 102.
                if (WsUploader.this.socketReady && !WsUploader.this.ended) {
                    WsUploader.this.onConnectError(105, stringFormat);
                }
                else if (WsUploader.this.mResultCallBack != null) {
                    WsUploader.this.mResultCallBack.onEnd(102, stringFormat);
                }
                WsUploader.this.socketReady = false;
            }

            @Override
            public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
                if (PatchProxy.proxy(new Object[] { webSocket, t, response }, this, changeQuickRedirect, false, 31687, new Class[] { WebSocket.class, Throwable.class, Response.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(webSocket, t, response);
                // Ignore the failure raised by onClosing itself.
                if (!useCronetWebSocket && t != null && "zyb mWebSocket onClosing".equals(t.getMessage())) {
                    return;
                }
                // Any real failure clears both flags, so queued data stays in the list until a
                // reconnect.
                WsUploader.this.connected = false;
                WsUploader.this.socketReady = false;
                StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_WSUPLOADER_ONFAILURE, "evaluateUrl", connectUrl);
                final String stringFormat = LogUtils.stringFormat("%s,%s", WsUploader.this.errInfo, WsUploader.this.getFailureMsg(t, response));
                LogUtils.printLog("voice_evaluate_connect_fail", WsUploader.this.mConfig, stringFormat, System.currentTimeMillis());
                WsUploader.this.onConnectError(106, stringFormat);
            }
        };
        // socketReady was cleared above, so nothing is sent here; queued chunks wait for onOpen.
        this.sendChunks();
        // mWebSocket is assigned only here, so before the first connect, cancel and destroy hit a
        // null and fall into their catch blocks.
        this.mWebSocket = this.mOkHttpClient.newWebSocket(request, this.mSocketListener);
        if (this.mResultCallBack != null) {
            this.mResultCallBack.onConnecting();
        }
    }

    /**
     * Joins the stack trace with the HTTP code and message when a response exists; if building the
     * text throws, it returns whatever was built so far, which may be empty.
     */
    private String getFailureMsg(final Throwable t, final Response response) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { t, response }, this, WsUploader.changeQuickRedirect, false, 31665, new Class[] { Throwable.class, Response.class }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String string = "";
        try {
            final String stackTraceString = Log.getStackTraceString(t);
            if (response != null) {
                string = "responseCode = " + response.code() + ",responseMsg = " + response.message() + ",stackTrace = " + stackTraceString;
            }
            else {
                string = "stackTrace = " + stackTraceString;
            }
            return string;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return string;
        }
    }

    @Override
    public void setConfig(final RequestConfig mConfig) {
        this.mConfig = mConfig;
    }

    /**
     * Sends one text frame only while socketReady is set; send errors are printed and otherwise
     * ignored.
     */
    private void sendParams(final String s) {
        if (PatchProxy.proxy(new Object[] { s }, this, WsUploader.changeQuickRedirect, false, 31666, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.socketReady) {
                this.mWebSocket.send(s);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drains the queue in FIFO order under its lock and only while socketReady is set. Each entry
     * becomes a text frame or a binary frame according to its flag.
     */
    private void sendChunks() {
        if (PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.socketReady) {
                synchronized (this.list) {
                while (this.list.size() > 0) {
                    final UploadDataWrapper uploadDataWrapper = this.list.remove(0);
                    final byte[] bytes = uploadDataWrapper.getBytes();
                    // sendDataSize counts raw bytes handed to the socket, so a 320-byte chunk adds
                    // 320, even for text frames.
                    this.mConfig.sendDataSize += bytes.length;
                    if (uploadDataWrapper.isTextMsg()) {
                        this.mWebSocket.send(new String(bytes, WsUploader.defCharset));
                    }
                    else {
                        this.mWebSocket.send(ByteString.of(bytes, 0, bytes.length));
                    }
                    if (this.mResultCallBack != null) {
                        this.mResultCallBack.onSendData();
                    }
                }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public entry for audio data; it always queues a binary frame.
     */
    @Override
    public void addDataWrapper(final byte[] array) {
        if (PatchProxy.proxy(new Object[] { array }, this, WsUploader.changeQuickRedirect, false, 31668, new Class[] { byte[].class }, Void.TYPE).isSupported) {
            return;
        }
        this.addDataWrapper(array, false);
    }

    /**
     * Queues one chunk, copies it to the replay cache when caching is on, then tries to send it at
     * once.
     */
    private void addDataWrapper(final byte[] bytes, final boolean textMsg) {
        if (PatchProxy.proxy(new Object[] { bytes, new Byte(textMsg ? (byte)1 : 0) }, this, WsUploader.changeQuickRedirect, false, 31669, new Class[] { byte[].class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        final UploadDataWrapper uploadDataWrapper = new UploadDataWrapper();
        uploadDataWrapper.setBytes(bytes);
        uploadDataWrapper.setTextMsg(textMsg);
        synchronized (this.list) {
            this.list.add(uploadDataWrapper);
        }
        if (this.mConfig.isMemoryCacheVoice) {
            // The cache grows while its size is at most 100, so it holds up to 101 chunks. The
            // next chunk clears it and turns caching off for good, and that chunk is not cached.
            if (this.listCache.size() > 100) {
                this.listCache.clear();
                this.mConfig.setMemoryCacheVoice(false);
            }
            else {
                this.listCache.add(uploadDataWrapper);
            }
        }
        this.sendChunks();
    }

    /**
     * Queues the text frame EOS after all earlier chunks, so the server receives it last.
     */
    @Override
    public void end() {
        if (PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_evaluate_send_eos", this.mConfig, this.errInfo, System.currentTimeMillis());
        this.mConfig.setSendEOSTime(System.currentTimeMillis());
        this.addDataWrapper("EOS".getBytes(WsUploader.defCharset), true);
        // ended is set after EOS is queued; from here on, a server close is reported through onEnd
        // and not as an error.
        this.ended = true;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // ended is set before closing, so the close callbacks report onEnd rather than an
            // error. Close code 1001 is the WebSocket going-away code.
            this.ended = true;
            StatistUtils.onCustomStatis(this.mConfig, "webSocket is canceled");
            StatistUtils.evaluateRecognizeSusRatio(this.mConfig, Constant.STATUS_CANCEL, 0, "webSocket is canceled");
            this.mWebSocket.close(1001, "webSocket is canceled");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the socket like cancel, but without the cancel statistics.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.ended = true;
            this.mWebSocket.close(1001, "webSocket is destroyed");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replays the upload only when caching is still on and the cache holds data: the pending queue
     * is replaced by the cached chunks, so the replay starts from the first chunk, and the method
     * returns true. Otherwise it returns false and changes nothing.
     */
    @Override
    public boolean errorRetryUpload() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31673, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this.mConfig.isMemoryCacheVoice && this.listCache.size() > 0) {
            synchronized (this.list) {
                this.list.clear();
                this.list.addAll(this.listCache);
            }
            // An open socket is reused; onOpen or a later addDataWrapper flushes the replayed
            // queue.
            if (!this.isConnected()) {
                this.connect();
            }
            return true;
        }
        return false;
    }

    /**
     * Meant to be polled; it raises code 107 when no heartbeat has arrived since construction, and
     * code 108 when the last heartbeat is 5000 ms or more old. The result is false on every path.
     */
    @Override
    public boolean connectCheck() {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, WsUploader.changeQuickRedirect, false, 31674, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this.preHeartbeatTime == 0L) {
            final String string = this.errInfo + ",ws preHeartbeatTime equal 0";
            LogUtils.printLog("voice_evaluate_receive_first_timeout", this.mConfig, string, System.currentTimeMillis());
            this.onConnectError(107, string);
        }
        else if (this.preHeartbeatTime > 0L && System.currentTimeMillis() - this.preHeartbeatTime >= 5000L) {
            final String string2 = this.errInfo + ",ws preHeartbeatTime more than 5000";
            LogUtils.printLog("voice_evaluate_receive_timeout", this.mConfig, string2, System.currentTimeMillis());
            this.onConnectError(108, string2);
        }
        return false;
    }

    /**
     * Does nothing without a callback; with one, it sets the heartbeat time to -1 first, so a
     * failing connectCheck reports only once.
     */
    private void onConnectError(final int code, final String s) {
        if (PatchProxy.proxy(new Object[] { code, s }, this, WsUploader.changeQuickRedirect, false, 31675, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (this.mResultCallBack != null) {
            this.preHeartbeatTime = -1L;
            this.mResultCallBack.onError(code, s);
        }
    }

    /**
     * Parses each server message as RespResult, updates the heartbeat time and records the status.
     * Parse failures are printed and leave both fields unchanged.
     */
    private void setHeartbeatTime(final String s) {
        if (PatchProxy.proxy(new Object[] { s }, this, WsUploader.changeQuickRedirect, false, 31676, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (UrlUtils.isEmpty(s)) {
            return;
        }
        try {
            final RespResult respResult = JsonConverter.getInstance().fromJson(s, RespResult.class);
            if (respResult == null) {
                return;
            }
            // In V2 mode, any message with is_final 0 counts as a heartbeat. Otherwise only
            // messages whose type is HEARTBEAT do.
            if (this.mConfig.zybRequestConfig.isSelectV2()) {
                if (respResult.is_final == 0) {
                    this.preHeartbeatTime = System.currentTimeMillis();
                }
            }
            else if ("HEARTBEAT".equals(respResult.type)) {
                this.preHeartbeatTime = System.currentTimeMillis();
            }
            // The status is stored from every parsed message, heartbeat or not.
            this.serverStatus = respResult.status;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        defCharset = Charset.forName("UTF-8");
    }
}
