/*
 * Buffers messages in arrival order, capped at 100 entries, and getMsg removes and returns the
 * oldest, so the queue is first-in first-out.
 */
package com.dradenor.yike.mvp.playback.data.queue;

import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>消息队列，用于缓存当前为处理的实时消息
 */
public class MsgQueue {

    private List<Msg> list = new ArrayList<>();
    private static final String TAG = "playback_queue";


    private static final int MAX_MSG = 100;

    public void addMsg(Msg msg) {

        if (msg == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(msg);

        // Over the cap the oldest entry is dropped: with 100 held, adding one gives 101, index 0
        // is removed and 100 remain.
        if (list.size() > MAX_MSG) {
            Msg removeMsg = list.remove(0);
            MvpPlayBackActivity.L.e(TAG, "remove message [ " + removeMsg + " ]");
        }
    }

    public void addMsg(long signalId, String pageId, long ts, boolean isFlip) {
        // Messages whose signal id or timestamp is zero or negative are discarded without any log.
        if (signalId > 0 && ts > 0) {
            Msg msg = new Msg(signalId, pageId, ts, isFlip);
            addMsg(msg);
        }

    }


    public Msg getMsg() {
        if (list != null && !list.isEmpty()) {
            Msg remove = list.remove(0);
            return remove;
        }
        // Null signals an empty queue.
        return null;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public void clean() {
        if (list != null) {
            list.clear();
        }
    }

    public void release() {
        if (list != null) {
            list.clear();
        }
    }
}
