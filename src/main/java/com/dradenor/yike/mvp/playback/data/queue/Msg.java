/*
 * Carries one queued message: its signal id, page id, timestamp and whether it is a page flip,
 * which Looper uses to choose between a multi-item read and a single-item read.
 */
package com.dradenor.yike.mvp.playback.data.queue;

/**
 * <pre>消息体
 */
public class Msg {

    private long signalId;
    private String pageId;
    private boolean isFlip;
    private long ts;

    public long getSignalId() {
        return signalId;
    }

    public void setSignalId(long signalId) {
        this.signalId = signalId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean isFlip() {
        return isFlip;
    }

    public void setFlip(boolean flip) {
        isFlip = flip;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * The argument order is signal id, page, timestamp, flip, which differs from the field order,
     * and the page argument is stored as pageId.
     */
    public Msg(long signalId, String page, long ts, boolean isFlip) {
        this.signalId = signalId;
        this.pageId = page;
        this.isFlip = isFlip;
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "Message{" +
                "signalId=" + signalId +
                ", pageId='" + pageId + '\'' +
                ", isFlip=" + isFlip +
                ", ts=" + ts +
                '}';
    }
}
