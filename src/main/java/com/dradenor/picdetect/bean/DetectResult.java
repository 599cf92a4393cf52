/*
 * Holds one detection result that pictureDetectJNI takes as an argument and returns. It has a
 * status code, log and QR text, and four points stored as separate x and y ints. The two string
 * fields start as empty strings, so a fresh instance prints '' rather than null.
 */
package com.dradenor.picdetect.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class DetectResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String logStr = "";
    public int p1x;
    public int p1y;
    public int p2x;
    public int p2y;
    public int p3x;
    public int p3y;
    public int p4x;
    public int p4y;
    public String qrInfo = "";

    /**
     * Builds the text in a fixed order: code, then qrInfo, then logStr, then p1x through p4y, with
     * the two strings wrapped in single quotes; a fresh instance gives DetectResult{code=0,
     * qrInfo='', logStr='', p1x=0, …, p4y=0}.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30951, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DetectResult{code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", qrInfo='");
        stringBuilder.append(this.qrInfo);
        stringBuilder.append('\'');
        stringBuilder.append(", logStr='");
        stringBuilder.append(this.logStr);
        stringBuilder.append('\'');
        stringBuilder.append(", p1x=");
        stringBuilder.append(this.p1x);
        stringBuilder.append(", p1y=");
        stringBuilder.append(this.p1y);
        stringBuilder.append(", p2x=");
        stringBuilder.append(this.p2x);
        stringBuilder.append(", p2y=");
        stringBuilder.append(this.p2y);
        stringBuilder.append(", p3x=");
        stringBuilder.append(this.p3x);
        stringBuilder.append(", p3y=");
        stringBuilder.append(this.p3y);
        stringBuilder.append(", p4x=");
        stringBuilder.append(this.p4x);
        stringBuilder.append(", p4y=");
        stringBuilder.append(this.p4y);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
