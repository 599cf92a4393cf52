package com.dradenor.yike.mvp.message.recover.data;

import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

/**
 * One recorded signal read back from a lesson's page file: the record body is the signal JSON
 * ({"sig_no":..,"msg":..}), packageId and ts come from the index and the media file.
 */
public class SignalItem {
    public MediaMessage data;
    public long packageId;
    public long ts;

    public SignalItem(String body, long packageId, long ts) {
        this.packageId = packageId;
        this.ts = ts;
        data = new MediaMessage();
        data.packageId = packageId;
        data.t = ts;
        try {
            JSONObject json = new JSONObject(body);
            data.sig_no = json.optInt("sig_no");
            Object msg = json.opt("msg");
            data.msg = msg == null ? "" : msg.toString();
        } catch (Exception e) {
            data.msg = body;
        }
    }

    @Override
    public String toString() {
        return "SignalItem{packageId=" + packageId + ", ts=" + ts + ", data=" + data + "}";
    }
}
