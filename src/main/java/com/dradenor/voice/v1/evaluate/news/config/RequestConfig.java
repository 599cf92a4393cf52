/*
 * Carries everything for one evaluation request: the input context, recording and encoder
 * settings, engine selection flags, and reference text and key points in a single-string form and
 * a separate array (V2) form. It also holds timing, size and error fields that callers write
 * through setters or directly. Each nested config object is created with its defaults when the
 * instance is built, so it is non-null unless a caller replaces it. Most members are public fields
 * that also have getters and setters, so both routes reach the same value. toString first defers
 * to PatchProxy, then prints every instance field in declaration order.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.ReqContext;
import com.dradenor.voice.v1.evaluate.news.config.audio.EncoderConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.news.config.zyb.ZYBRequestConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 当次评测配置，每次评测前需要单独配置。
 *
 */
public class RequestConfig {
    public static final String TAG = "RequestConfig";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 评测输入上下文
    public ReqContext reqContext = new ReqContext();
    // 录音输入 默认设置
    public RecordConfig recordConfig = new RecordConfig();
    // 编码设置 默认设置
    public EncoderConfig encoderConfig = new EncoderConfig();
    // ZYB 评测请求配置
    public ZYBRequestConfig zybRequestConfig = new ZYBRequestConfig();
    // 哪个引擎调用评测
    public boolean runZybEvaluator;
    /**
     * runZybEvaluator has no initializer, so like these it starts false, and the class does not
     * prevent more than one engine flag from being true.
     */
    public boolean runZybNativeEvaluator = false;
    public boolean runCsEvaluator = false;
    public boolean runCsNativeEvaluator = false;
    /**
     * Stored as given by the constructor, and printed by toString, so the Context's own toString
     * appears in the output.
     */
    public Context context;

    /**
     * 录音实例
     */
    protected IAudioRecorder mAudioRecorder;

    /**
     * Read and written either directly or through isLogEnable and setLogEnable.
     */
    public boolean logEnable = false;
    /**
     * Protected, so outside the package and subclasses it is reached only through getFrom and
     * setFrom.
     */
    protected String mFrom;    // 调用方

    public boolean mIsWriteLog = false;
    public boolean use_control = false;
    public boolean realTimeMode = false;
    public boolean isChinese;

    /**
     * Both start null and show as 'null' in toString until setEngineUUID or setSessionUUID, or a
     * direct write, sets them.
     */
    public String engineUUID;
    public String sessionUUID;
    /**
     * All timestamps default to 0, and the class neither fixes their unit nor checks that stop
     * comes after start.
     */
    public long recordStartTime, recordStopTime;
    public long startEvalRecTime;
    public long receiveResultTime;
    /**
     * Unlike the other timestamps this one has no setter, so it changes only by direct field
     * access.
     */
    public long firstSendDataTime;
    public long sendEOSTime;
    /**
     * Defaults to "mp3", and setAudioFormat stores any string without checking it.
     */
    protected String mAudioFormat = "mp3";

    // 是否为内存缓存型录音，默认为false
    public volatile boolean isMemoryCacheVoice = false;
    /**
     * Unlike its neighbours this flag is private, so it can only be reached through
     * isRecordCompleteUpload and setRecordCompleteUpload.
     */
    private boolean isRecordCompleteUpload = false;
    /**
     * Volatile like isMemoryCacheVoice, so a write on one thread is visible to reads on another,
     * and unlike most flags here it defaults to true.
     */
    public volatile boolean isEvaluateRecord = true;
    // 语音识别使用的操作
    protected int operationType = 0;

    // 发送给评测的录音总长度
    public long sendDataSize = 0;
    /**
     * Created empty for each instance, so callers can add entries without a null check.
     */
    public Map<String, Object> errorInfoMap = new HashMap<>();

    public String requestInfo;

    // 评测的类型
    public int mScoreType;
    // 参考文本
    public String refText;
    // 重点词
    protected String mKeyPoint;

    // 参考文本列表
    public String[] refTextV2;
    // 重点词列表
    public String[] mKeyPointV2;
    // 结果粒度
    public int mRresultGranularityV2;
    // 附加参数
    public Map<String, Object> mAdditionalFlagsMapV2;

    /**
     * Stores only the context, and every other field keeps the default from its declaration.
     */
    public RequestConfig(Context context) {
        this.context = context;
    }

    /**
     * These constants are not read anywhere in this class.
     */
    public static final String  FROM_AUDIOSEARCH = "audioSearch-android";
    public static final String FROM_MATH = "math-android";
    public static final String KEY_AUDIOSEARCH = "audioSearch";
    public static final String KEY_MATH = "audioNum";

    // 最大的重试次数
    public static final int MAX_RETRY_COUNT = 2;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }


    public void setSendEOSTime(long sendEOSTime) {
        this.sendEOSTime = sendEOSTime;
    }

    public void setRecordStopTime(long recordStopTime) {
        this.recordStopTime = recordStopTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setStartEvalRecTime(long startEvalRecTime) {
        this.startEvalRecTime = startEvalRecTime;
    }

    public void setReceiveResultTime(long receiveResultTime) {
        this.receiveResultTime = receiveResultTime;
    }

    public void setEngineUUID(String engineUUID) {
        this.engineUUID = engineUUID;
    }

    public void setSessionUUID(String sessionUUID) {
        this.sessionUUID = sessionUUID;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public boolean isRealTimeMode() {
        return realTimeMode;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        this.realTimeMode = realTimeMode;
    }

    /**
     * Returns whatever setAudioRecorder stored, or null if it was never called, since the field
     * has no initializer.
     */
    public IAudioRecorder getAudioRecorder() {
        return mAudioRecorder;
    }

    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        this.mAudioRecorder = audioRecorder;
    }

    public String getAudioFormat() {
        return mAudioFormat;
    }

    /**
     * Writes the volatile field, and with no matching getter, reads go through the public field.
     */
    public void setMemoryCacheVoice(boolean memoryCacheVoice) {
        isMemoryCacheVoice = memoryCacheVoice;
    }

    public boolean isRecordCompleteUpload() {
        return isRecordCompleteUpload;
    }

    public void setRecordCompleteUpload(boolean recordCompleteUpload) {
        isRecordCompleteUpload = recordCompleteUpload;
    }

    public boolean isEvaluateRecord() {
        return isEvaluateRecord;
    }

    public void setEvaluateRecord(boolean evaluateRecord) {
        isEvaluateRecord = evaluateRecord;
    }

    public void setAudioFormat(String mAudioFormat) {
        this.mAudioFormat = mAudioFormat;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean mIsEnableLog) {
        this.logEnable = mIsEnableLog;
    }

    public int getScoreType() {
        return mScoreType;
    }

    public void setScoreType(int scoreType) {
        this.mScoreType = scoreType;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    /**
     * mKeyPoint is protected, so this getter and setter are the public route to the single
     * key-point string, and nothing here keeps it in step with the mKeyPointV2 array.
     */
    public String getKeyPoint() {
        return mKeyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.mKeyPoint = keyPoint;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its result is returned and the field dump below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31547, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder sb = new StringBuilder("RequestConfig{");
        sb.append("reqContext=").append(reqContext);
        sb.append(", recordConfig=").append(recordConfig);
        sb.append(", encoderConfig=").append(encoderConfig);
        sb.append(", zybRequestConfig=").append(zybRequestConfig);
        sb.append(", runZybEvaluator=").append(runZybEvaluator);
        sb.append(", runZybNativeEvaluator=").append(runZybNativeEvaluator);
        sb.append(", runCsEvaluator=").append(runCsEvaluator);
        sb.append(", runCsNativeEvaluator=").append(runCsNativeEvaluator);
        sb.append(", context=").append(context);
        sb.append(", mAudioRecorder=").append(mAudioRecorder);
        sb.append(", logEnable=").append(logEnable);
        sb.append(", mFrom='").append(mFrom).append('\'');
        sb.append(", mIsWriteLog=").append(mIsWriteLog);
        sb.append(", use_control=").append(use_control);
        sb.append(", realTimeMode=").append(realTimeMode);
        sb.append(", isChinese=").append(isChinese);
        sb.append(", engineUUID='").append(engineUUID).append('\'');
        sb.append(", sessionUUID='").append(sessionUUID).append('\'');
        sb.append(", recordStartTime=").append(recordStartTime);
        sb.append(", recordStopTime=").append(recordStopTime);
        sb.append(", startEvalRecTime=").append(startEvalRecTime);
        sb.append(", receiveResultTime=").append(receiveResultTime);
        sb.append(", firstSendDataTime=").append(firstSendDataTime);
        sb.append(", sendEOSTime=").append(sendEOSTime);
        sb.append(", mAudioFormat='").append(mAudioFormat).append('\'');
        sb.append(", isMemoryCacheVoice=").append(isMemoryCacheVoice);
        sb.append(", isRecordCompleteUpload=").append(isRecordCompleteUpload);
        sb.append(", isEvaluateRecord=").append(isEvaluateRecord);
        sb.append(", operationType=").append(operationType);
        sb.append(", sendDataSize=").append(sendDataSize);
        sb.append(", errorInfoMap=").append(errorInfoMap);
        sb.append(", requestInfo='").append(requestInfo).append('\'');
        sb.append(", mScoreType=").append(mScoreType);
        sb.append(", refText='").append(refText).append('\'');
        sb.append(", mKeyPoint='").append(mKeyPoint).append('\'');
        // Arrays.toString lists each element and prints null for an unset array instead of
        // throwing.
        sb.append(", refTextV2=").append(Arrays.toString(refTextV2));
        sb.append(", mKeyPointV2=").append(Arrays.toString(mKeyPointV2));
        sb.append(", mRresultGranularityV2=").append(mRresultGranularityV2);
        sb.append(", mAdditionalFlagsMapV2=").append(mAdditionalFlagsMapV2);
        sb.append('}');
        return sb.toString();
    }
}
