/*
 * Streams recorded audio to a recognition server in one chunked HTTP PUT and reads a one-line
 * reply. connect() configures the connection, sends the recognition parameters as a JSON header
 * and opens the output stream. It then writes whatever audio is ready: queued chunks in
 * evaluate-record mode, otherwise the whole record file. After that, addDataWrapper() queues and
 * pushes more chunks, and end() reads the response, closes everything and reports the result. The
 * flag connected gates sending and ending, and isError lets only the first error reach the
 * callback.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Build;

import com.baidu.homework.common.net.CoreType;
import com.bytedance.apm.agent.instrumentation.HttpInstrumentation;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpAudioRecogUploader implements IDataUploader {

    protected static final String TAG = "HttpAudioRecogUploader";
    protected RequestConfig mConfig;
    protected IUploadResultCallBack mResultCallBack;

    /**
     * Audio chunks waiting to be written. addDataWrapper appends them and sendChunks removes them
     * from the front, so bytes go out in arrival order.
     */
    protected List<UploadDataWrapper> list = new LinkedList<UploadDataWrapper>();
    protected HttpURLConnection connection;
    /**
     * True only after connection.connect() succeeds and until closeAndDisconnect runs. While it is
     * false, sendChunks and end return at once.
     */
    protected volatile boolean connected;
    protected DataOutputStream outputStream;
    /**
     * Default timeouts in milliseconds: 120000 ms to connect and 200000 ms to read. connect()
     * replaces them only with positive values from the config.
     */
    protected static final int CONNECT_TIMEOUT = 120000;
    protected static final int READ_TIMEOUT = 200000;
    protected int connectTimeout = CONNECT_TIMEOUT;
    protected int readTimeOut = READ_TIMEOUT;
    /**
     * Set by the first errorCallBack and never cleared, so every later error on this instance is
     * dropped.
     */
    protected volatile boolean isError;  //是否发生错误
    /**
     * Prefix for log and error messages. connect() extends it with the URL.
     */
    protected String errInfo = TAG;

    public HttpAudioRecogUploader(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    @Override
    public void connect() {
        String errMsg = "";

        try {
            String connectUrl = Utils.getRecognizeUrl(mConfig);
            errInfo = LogUtils.stringFormat("%s,connectUrl = %s", TAG, connectUrl);
            LogUtils.printLog("voice_evaluate_start_connect", mConfig, errInfo, System.currentTimeMillis());
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(connectUrl)
                    .openConnection());
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Below Android N, HTTPS connections take their socket factory from CoreType. If that
            // fails, the error is only printed and the default factory stays.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N && (connection instanceof HttpsURLConnection)){
                try{
                    ((HttpsURLConnection) connection).setSSLSocketFactory(CoreType.getSSLSocketFactory());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // A zero or negative configured timeout keeps the default, e.g.
            // getHttpConnectTimeout() of 0 leaves 120000.
            if (mConfig.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            if (mConfig.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            // Chunked streaming with 102400-byte chunks lets the body go out without a known
            // length. Audio can then be written while recording is still running.
            connection.setChunkedStreamingMode(102400);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            JSONObject paramObj = getRecogHttpParam();
            // The body carries raw audio, so the parameters travel as a JSON string in a "param"
            // header. The same string is kept in mConfig.requestInfo.
            connection.setRequestProperty("param", paramObj.toString());
            mConfig.requestInfo = paramObj.toString();
            // Extra headers are set after the fixed ones, so one with the same name, such as
            // Content-Type, replaces the fixed value.
            Map<String, String> map = mConfig.zybRequestConfig.getExtraHeaders();
            if (map != null) {
                for (String j : map.keySet()) {
                    connection.setRequestProperty(j, map.get(j));
                }
            }
            connection.connect();
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Flushes chunks queued before the connection existed, or the record file in file
            // mode.
            sendChunks();
            LogUtils.printLog("voice_evaluate_connect_success", mConfig, LogUtils.stringFormat("%s,param = %s", errInfo, paramObj.toString()), System.currentTimeMillis());
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
            errMsg = e.toString();
        }
        // Connection failures are reported as code 16. If sendChunks already failed, its code 12
        // was reported first and this one is suppressed by isError.
        if (!connected) {
            errMsg = errInfo + ",connect() : " + errMsg;
            errorCallBack(16, errMsg);
        } else {
            if (mResultCallBack != null) {
                mResultCallBack.onOpen();
            }
        }
    }

    /**
     * Public and non-final, so a subclass can build different parameters.
     */
    public JSONObject getRecogHttpParam() {
        return UploadUtil.getRecogParamV1(mConfig);
    }


    @Override
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Does nothing until connected. Every write is flushed at once so the chunked stream sends it
     * without waiting.
     */
    private void sendChunks() {
        if (!connected) {
            return;
        }
        if (mConfig.isEvaluateRecord()) {
            try {
                // Drains the whole queue. Only this mode adds to sendDataSize and calls
                // onSendData.
                while (outputStream != null && list.size() > 0) {
                    UploadDataWrapper wrapper = list.remove(0);
                    byte[] bytea = wrapper.getBytes();
                    outputStream.write(bytea);
                    outputStream.flush();
                    mConfig.sendDataSize += bytea.length;
                    if (mResultCallBack != null) {
                        mResultCallBack.onSendData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Closing first sets connected to false, so the error callback sees a closed
                // uploader and later calls stop early.
                closeAndDisconnect(null, null);
                errorCallBack(12, errInfo + ",sendChunks() :" + e.toString());
            }
        } else {
            InputStream inputStream = null;
            try {
                File recordFile = mConfig.recordConfig.getRecordFile();
                inputStream = new FileInputStream(recordFile);
                byte[] bytes = new byte[1024];
                int len;
                // Copies the file in 1024-byte reads. Errors here close everything and are reported
                // through the callback.
                while (outputStream != null && (len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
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

    @Override
    public void end() {
        // With no live connection there is no callback at all, e.g. after a failed connect or a
        // cancel.
        if (!connected) {
            return;
        }
        int resultCode = 0;
        String errMsg = "";
        InputStreamReader is = null;
        BufferedReader reader = null;
        UploadResultData data = UploadResultData.httpMsg("");
        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
            // Any status other than 200 gives code 11, and the body is not read.
            if (responseCode != 200) {
                resultCode = 11;
                errMsg = errInfo + ",end() : responseCode is " + responseCode;
            } else {
                is = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(is);
                // Only the first line of the body is kept. An empty body yields "" and is still
                // passed on as a success.
                data.rawMsg = reader.readLine();
                if (data.rawMsg == null) {
                    data.rawMsg = "";
                }
            }
        } catch (Exception e) {
            // Exceptions while reading, such as a read timeout, give code 13.
            resultCode = 13;
            e.printStackTrace();
            errMsg = errInfo + ",end() : " + e.toString();
        } finally {
            // The connection is closed on every path before any callback runs.
            closeAndDisconnect(is, reader);
        }
        String logMsg = LogUtils.stringFormat("%s,responseCode = %d,errorMsg = %s", errInfo, responseCode, errMsg);
        LogUtils.printLog("voice_evaluate_send_eos", mConfig, logMsg, System.currentTimeMillis());
        if (mResultCallBack != null) {
            if (resultCode != 0) {
                errorCallBack(resultCode, errMsg);
            } else {
                mResultCallBack.onReceiveData(data);
            }
        }
    }

    @Override
    public void cancel() {
        // Records the cancel in statistics, but no callback is made to the listener.
        StatistUtils.onCustomStatis(mConfig, "http recognize is canceled");
        StatistUtils.evaluateRecognizeSusRatio(mConfig, Constant.STATUS_CANCEL, 0, "http recognize is canceled");
        closeAndDisconnect(null, null);
    }

    @Override
    public boolean connectCheck() {
        // Always false.
        return false;
    }

    @Override
    public void destroy() {
        closeAndDisconnect(null, null);
    }

    /**
     * Each resource is closed in its own try, so one failing close does not stop the rest. The
     * reader is closed before its wrapped stream, and connected is cleared last.
     */
    private void closeAndDisconnect(InputStreamReader is, BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (outputStream != null)
                outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (connection != null)
                connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connected = false;
    }

    @Override
    public void addDataWrapper(byte[] bytes) {
        // Outside evaluate-record mode the bytes are ignored, because audio is read from the
        // record file instead.
        if (mConfig.isEvaluateRecord()) {
            UploadDataWrapper wrapper = new UploadDataWrapper();
            wrapper.setBytes(bytes);
            list.add(wrapper);
            // Before connect() the chunk just stays queued, and connect() later sends it.
            sendChunks();
        }
    }

    @Override
    public boolean errorRetryUpload() {
        // Always true.
        return true;
    }

    /**
     * The callback receives at most one error per instance. Without a callback nothing is reported
     * and isError stays false.
     */
    private void errorCallBack(int errorCode, String errorMsg) {
        if (mResultCallBack != null && !isError) {
            isError = true;
            mResultCallBack.onError(errorCode, errorMsg);
        }
    }
}
