package com.baidu.homework.livecommon.lcs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One message of the long connection. The signal number and its data are written under several
 * names by the senders (sigNo / signNo / signalNo, signalData / data); the getters read whichever
 * one is set.
 */
public class LcsModel {

    public int msgType;
    public long msgId;
    public long packId;
    public String msgData;
    public String content;
    public int sigNo;
    public int signNo;
    public int signalNo;
    public String signalData;
    public String data;
    public int pid;
    public int version;
    private Map<String, Object> ext;

    public int getSigNo() {
        if (sigNo != 0) {
            return sigNo;
        }
        return signNo != 0 ? signNo : signalNo;
    }

    public String getSignalData() {
        if (signalData != null) {
            return signalData;
        }
        return data != null ? data : msgData;
    }

    /** The signal data as JSON; an empty object when it is missing or not JSON. */
    public JSONObject getModel() {
        try {
            String json = getSignalData();
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public boolean isOldVersion() {
        return version == 0;
    }

    public Map<String, Object> getExtMap() {
        return ext;
    }

    public Object getExt(String key) {
        return ext == null ? null : ext.get(key);
    }

    public Object getExt(String key, Object defaultValue) {
        return ext != null && ext.containsKey(key) ? ext.get(key) : defaultValue;
    }

    public void setExt(String key, Object value) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(key, value);
    }
}
