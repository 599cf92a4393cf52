/*
 * Streams recorded audio, or a finished record file, to an evaluation server in one chunked HTTP
 * PUT, and hands the server's reply to an IUploadResultCallBack. connect opens and configures the
 * connection, sets connected, flushes buffers queued by addDataWrapper through sendChunks, and
 * arms a watchdog on the Handler. end then reads the response, closes everything and reports
 * either onReceiveData or an error. The connected flag, the shared connection and outputStream,
 * and the list queue tie these calls together: sendChunks and end do nothing until connect
 * succeeds, and closeAndDisconnect clears connected again.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Build;
import android.os.Handler;

import com.baidu.homework.common.net.CoreType;
import com.bytedance.apm.agent.instrumentation.HttpInstrumentation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUploader implements IDataUploader {
   
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "HttpUploader";
    /**
     * Default of 120000 ms; connect replaces it only when the configured value is above zero, and
     * the read timeout follows the same rule.
     */
    protected static final int CONNECT_TIMEOUT = 120 * 1000;
    protected HttpURLConnection connection;
    protected DataOutputStream outputStream;
    /**
     * addDataWrapper appends and sendChunks removes from the head, so buffers queued before
     * connect are sent in order once the stream opens.
     */
    protected List<UploadDataWrapper> list = new LinkedList<>();
    protected volatile boolean connected;
    /**
     * Set by the first errorCallBack and not cleared in this class, so later errors on the same
     * instance are not forwarded.
     */
    protected volatile boolean isError;
    protected RequestConfig mConfig;
    protected IUploadResultCallBack mResultCallBack;
    protected String errInfo = "HttpUploader";
    protected int connectTimeout = CONNECT_TIMEOUT;
    protected static final int READ_TIMEOUT = 200 * 1000;
    protected int readTimeOut = READ_TIMEOUT;

    /* 未响应结果的异常处理，最长等待时间5min【中】和3min【英】 */
    protected Handler handler = new Handler();
    /**
     * Watchdog that connect posts and that end and errorCallBack remove. The no-argument Handler
     * binds to the constructing thread's Looper, so the uploader must be built on a thread that
     * has one. On firing it calls onError(195) directly instead of through errorCallBack, so
     * isError stays false.
     */
    protected Runnable runnable = new Runnable() {
        
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31615, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mResultCallBack != null) {
                mResultCallBack.onError(195, "");
            }
            if (handler != null) {
                handler.removeCallbacks(HttpUploader.this.runnable);
            }
        }
    };

    
    public HttpUploader(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    
    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String errMsg;
        try {
            String connectUrl = Utils.getEvalHttpUrl(mConfig);
            errInfo = LogUtils.stringFormat("%s,connectUrl = %s", TAG, connectUrl);
            LogUtils.printLog("voice_evaluate_start_connect", mConfig, errInfo, System.currentTimeMillis());
            // The cast requires an HttpURLConnection; any other result throws ClassCastException
            // into the catch, and connect reports code 16.
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(connectUrl).openConnection());
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Below API 24, HTTPS connections take their socket factory from CoreType; if that
            // throws, the error is printed and the connection keeps its default factory.
            if (Build.VERSION.SDK_INT < 24) {
                if (connection instanceof HttpsURLConnection) {
                    try {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(CoreType.getSslSocketFactory());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            /* 连接以及读取超时时间添加自定义平台配置 */
            if (mConfig.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            if (mConfig.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            // Chunked streaming with 102400-byte chunks lets audio be written as it arrives, with
            // no Content-Length; without a streaming mode HttpURLConnection holds the whole body
            // in memory before sending it.
            connection.setChunkedStreamingMode(100 * 1024);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            JSONObject param = getEvalHttpParam();
            connection.setRequestProperty("param", param.toString());
            mConfig.requestInfo = param.toString();
            Map<String, String> headers = mConfig.zybRequestConfig.getExtraHeaders();
            // Extra headers are applied last, so one whose key matches an earlier header, such as
            // Content-Type, replaces it.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.connect();
            // Must be set before the stream opens because sendChunks returns at once while it is
            // false; if getOutputStream throws, the catch sets it back to false.
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            sendChunks();
            /* 开始等待评测结果 */
            if (handler != null) {
                // 5 * 60 * 1000 = 300000 ms when isChinese, otherwise 180000 ms; if end has not
                // run by then, the watchdog reports code 195.
                int timeout = mConfig.isChinese ? 5 * 60 * 1000 : 3 * 60 * 1000;
                handler.postDelayed(runnable, timeout);
            }
            LogUtils.printLog("voice_evaluate_connect_success", mConfig, LogUtils.stringFormat("%s,param = %s", errInfo, param.toString()), System.currentTimeMillis());
            errMsg = "";
        } catch (Exception e) {
            connected = false;
            errMsg = e.toString();
            e.printStackTrace();
        }
        // If sendChunks failed inside the try, it has already cleared connected and reported code
        // 12, so this code 16 report is swallowed by isError.
        if (!connected) {
            errorCallBack(16, errInfo + ",connect() : " + errMsg);
        } else if (mResultCallBack != null) {
            mResultCallBack.onOpen();
        }
    }

    
    public JSONObject getEvalHttpParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31606, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        return UploadUtil.getEvalParamV1(mConfig);
    }

    
    @Override
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    
    /**
     * AES in CBC mode with no padding. key.getBytes() must give 16, 24 or 32 bytes and
     * vi.getBytes() exactly 16, both in the platform default charset. clearBytes must be a
     * multiple of 16 bytes long, or doFinal throws: a 32-byte input gives 32 output bytes, while a
     * 20-byte input throws IllegalBlockSizeException.
     */
    public static byte[] encrypt(String vi, String key, byte[] clearBytes) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vi, key, clearBytes}, null, changeQuickRedirect, true, 31607, new Class[]{String.class, String.class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        IvParameterSpec iv = new IvParameterSpec(vi.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        return cipher.doFinal(clearBytes);
    }

    
    @Override
    public boolean connectCheck() {
        return false;
    }

    
    @Override
    public boolean errorRetryUpload() {
        return true;
    }

    
    @Override
    public void addDataWrapper(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31613, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only record mode queues buffers; in file mode the argument is dropped, and connect sends
        // the record file instead.
        if (mConfig.isEvaluateRecord()) {
            UploadDataWrapper wrapper = new UploadDataWrapper();
            wrapper.setBytes(data);
            list.add(wrapper);
            sendChunks();
        }
    }

    
    /**
     * Called from connect and addDataWrapper. In record mode it drains the queue, flushing after
     * every buffer, adding its length to mConfig.sendDataSize and calling onSendData once per
     * buffer: two 3200-byte buffers add 6400 and fire two callbacks.
     */
    private void sendChunks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!connected) {
            return;
        }
        if (mConfig.isEvaluateRecord()) {
            try {
                while (outputStream != null && list.size() > 0) {
                    UploadDataWrapper wrapper = list.remove(0);
                    byte[] data = wrapper.getBytes();
                    outputStream.write(data);
                    outputStream.flush();
                    mConfig.sendDataSize += data.length;
                    if (mResultCallBack != null) {
                        mResultCallBack.onSendData();
                    }
                }
            } catch (Exception e) {
                // Closing clears connected, so later sends and end are no-ops; buffers not yet
                // removed stay in the queue.
                e.printStackTrace();
                closeAndDisconnect(null, null);
                errorCallBack(12, errInfo + ",sendChunks() :" + e.toString());
            }
        } else {
            // File mode copies the whole record file in 1024-byte reads. Read and write errors
            // close the connection and report code 12.
            FileInputStream inputStream = null;
            try {
                File file = mConfig.recordConfig.getRecordFile();
                inputStream = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int length;
                while (outputStream != null && (length = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, length);
                    outputStream.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeAndDisconnect(null, null);
                errorCallBack(12, errInfo + ",sendChunks() :" + e.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    
    /**
     * Returns with no callback when not connected, which includes after a send failure. Only the
     * first line of a 200 body becomes rawMsg, and a null line becomes empty. Any other status
     * gives code 11, and an exception gives code 13. The connection is closed in every case before
     * the callback runs.
     */
    @Override
    public void end() {
        String errMsg = "";
        int respCode = 0;
        int errId = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!connected) {
            return;
        }
        
        // Removed first so the watchdog cannot report code 195 while getResponseCode is still
        // waiting, which can take up to the read timeout.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        UploadResultData data = UploadResultData.httpMsg("");
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            respCode = connection.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                String line = bufferedReader.readLine();
                if (line == null) {
                    line = "";
                }
                data.rawMsg = line;
            } else {
                errId = 11;
                errMsg = errInfo + ",end() : responseCode is " + respCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errId = 13;
            errMsg = errInfo + ",end() : " + e.toString();
        } finally {
            closeAndDisconnect(inputStreamReader, bufferedReader);
        }
        
        String logMsg = LogUtils.stringFormat("%s,responseCode = %d,errorMsg = %s", errInfo, respCode, errMsg);
        LogUtils.printLog("voice_evaluate_send_eos", mConfig, logMsg, System.currentTimeMillis());
        if (mResultCallBack != null) {
            if (errId != 0) {
                errorCallBack(errId, errMsg);
            } else {
                mResultCallBack.onReceiveData(data);
            }
        }
    }

    
    /**
     * Records the cancel in statistics with STATUS_CANCEL, then closes without calling the result
     * callback.
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String msg = "http evaluate is canceled";
        StatistUtils.onCustomStatis(mConfig, msg);
        StatistUtils.evaluateRecognizeSusRatio(mConfig, Constant.STATUS_CANCEL, 0, msg);
        closeAndDisconnect(null, null);
    }

    
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeAndDisconnect(null, null);
    }

    
    /**
     * Each resource is closed in its own try so that one failure does not skip the rest: the
     * reader, the output stream, the input stream reader, then the connection. The fields keep
     * their references; only connected changes.
     */
    private void closeAndDisconnect(InputStreamReader inputStreamReader, BufferedReader bufferedReader) {
        if (PatchProxy.proxy(new Object[]{inputStreamReader, bufferedReader}, this, changeQuickRedirect, false, 31612, new Class[]{InputStreamReader.class, BufferedReader.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        connected = false;
    }

    
    /**
     * Removes the watchdog even when no callback is set or an error was already reported.
     */
    private void errorCallBack(int errorCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errMsg}, this, changeQuickRedirect, false, 31614, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mResultCallBack != null && !isError) {
            isError = true;
            mResultCallBack.onError(errorCode, errMsg);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
