/*
 * Mutable request settings for the zyb service with no logic beyond getters, setters and toString:
 * timeouts, wss and WebSocket switches, extra header and parameter maps, bos bucket and directory,
 * user ids, evaluate and recognition URLs, an ak string and several feature flags. Many fields are
 * public and also have accessors, so a value can be read or written either way with the same
 * effect.
 */
package com.dradenor.voice.v1.evaluate.news.config.zyb;

import java.util.Map;

/**
 * @Description 服务请求配置
 */
public class ZYBRequestConfig {

    /**
     * Defaults of 60 and 20 as long values; these are distinct from the int httpConnectTimeout and
     * httpReadTimeout below, which default to 0.
     */
    public long serverTimeout = 60;

    public long connectTimeout = 20;
    public boolean isEnableWSS = false;       // 是否启用 wss
    public boolean testServer = false;

    /**
     * Both maps stay null until set; the setters keep the caller's map rather than a copy, so the
     * getters return either null or that same map.
     */
    protected Map<String, String> mExtraHeaders; // 额外的请求头
    protected Map<String, Object> mExtraParams;  // 额外的请求数据
    protected String mBosBucket;
    protected String mBosDir;                    // bos路径
    protected boolean useWebSocket;
    protected int httpConnectTimeout;
    protected int httpReadTimeout;

    /**
     * Written through setConnectTime, whose parameter is named connectTimeMs; there is no getter,
     * so readers use the public field.
     */
    public long connectTime; // 连接时间



    /**
     * mUid defaults to the string "-1" and mCuid to an empty string, so neither getter returns
     * null unless null is set.
     */
    public String mUid = "-1";                   // 用户uid
    public String mCuid = "";                    // 用户cuid



    /**
     * Both URLs start empty rather than null; setEvaluateUrl and setRecognitionUrl store the value
     * as given.
     */
    public String mEvaluateUrl = "";             // 服务器地址
    public String mRecognitionUrl = "";          // 服务地址

    public String mAkString = "";
    public boolean mAgeDetect = false;           // 语音年龄检测
    public int realScore = 0;                    // 真实分数
    /**
     * The accessors isSelectV2() and setSelectV2 define the bean property selectV2, and likewise
     * isTipsUrl/setTipsUrl define tipsUrl, while the public fields keep the is prefix; debugV2 has
     * no accessors at all.
     */
    public boolean isSelectV2 = false;
    public boolean isTipsUrl = false;
    public int debugV2 = 0;
    public boolean isSelectV2() {
        return isSelectV2;
    }

    public void setSelectV2(boolean selectV2) {
        isSelectV2 = selectV2;
    }

    public boolean isTipsUrl() {
        return isTipsUrl;
    }

    public void setTipsUrl(boolean tipsUrl) {
        isTipsUrl = tipsUrl;
    }

    public int getRealScore() {
        return realScore;
    }

    public void setRealScore(int realScore) {
        this.realScore = realScore;
    }

    public boolean isAgeDetect() {
        return mAgeDetect;
    }

    public void setAgeDetect(boolean ageDetect) {
        mAgeDetect = ageDetect;
    }

    public String getEvaluateUrl() {
        return mEvaluateUrl;
    }

    public void setEvaluateUrl(String url) {
        mEvaluateUrl = url;
    }

    public void setRecognitionUrl(String url) {
        mRecognitionUrl = url;
    }

    public String getRecognitionUrl() {
        return mRecognitionUrl;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getCuid() {
        return mCuid;
    }

    public void setCuid(String cuid) {
        mCuid = cuid;
    }

    public void setConnectTime(long connectTimeMs) {
        this.connectTime = connectTimeMs;
    }

    public Map<String, String> getExtraHeaders() {
        return mExtraHeaders;
    }

    public void setExtraHeaders(Map<String, String> extraHeaders) {
        mExtraHeaders = extraHeaders;
    }

    public Map<String, Object> getExtraParams() {
        return mExtraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        mExtraParams = extraParams;
    }

    public String getBosBucket() {
        return mBosBucket;
    }

    public String getBosDir() {
        return mBosDir;
    }

    public void setBosDir(String bosDir) {
        mBosDir = bosDir;
    }

    public void setBosBucket(String bosBucket) {
        mBosBucket = bosBucket;
    }

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public void setHttpConnectTimeout(int httpConnectTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    public void setAkString(String akString) {
        mAkString = akString;
    }

    public String getAkString() {
        return mAkString;
    }

    @Override
    public String toString() {
        // debugV2 is printed under the label debug, so searches of this output must use that key;
        // the two maps print through their own toString.
        return "ZYBRequestConfig{" +
                "serverTimeout=" + serverTimeout +
                ", connectTimeout=" + connectTimeout +
                ", isEnableWSS=" + isEnableWSS +
                ", testServer=" + testServer +
                ", mExtraHeaders=" + mExtraHeaders +
                ", mExtraParams=" + mExtraParams +
                ", mBosBucket='" + mBosBucket + '\'' +
                ", mBosDir='" + mBosDir + '\'' +
                ", useWebSocket=" + useWebSocket +
                ", httpConnectTimeout=" + httpConnectTimeout +
                ", httpReadTimeout=" + httpReadTimeout +
                ", connectTime=" + connectTime +
                ", mUid='" + mUid + '\'' +
                ", mCuid='" + mCuid + '\'' +
                ", mEvaluateUrl='" + mEvaluateUrl + '\'' +
                ", mRecognitionUrl='" + mRecognitionUrl + '\'' +
                ", mAkString='" + mAkString + '\'' +
                ", mAgeDetect=" + mAgeDetect +
                ", realScore=" + realScore +
                ", isSelectV2=" + isSelectV2 +
                ", isTipsUrl=" + isTipsUrl +
                ", debug=" + debugV2 +
                '}';
    }
}
