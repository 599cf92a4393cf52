/*
 * Replays buffered messages one at a time through the message channel. Messages go into a MsgQueue
 * through addMsg, and handleQueue takes the oldest one and asks the channel to read it, passing
 * this object as the result callback, so each callback answer pulls the next message until the
 * queue is empty. finishRecoverInvoke starts that drain, and cleanMsg drops whatever is still
 * pending.
 */
package com.dradenor.yike.mvp.playback.data.queue;

import com.baidu.homework.base.ResultCallback;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;

public class Looper extends FeStatusManger.FeStatusAdapter implements ResultCallback {

    private static final String TAG = "playback_queue";
    private PlayMessageChannel messageChannel;
    private MsgQueue messageQueue;

    public Looper(PlayMessageChannel messageChannel) {
        this.messageChannel = messageChannel;
        this.messageQueue = new MsgQueue();
    }

    @Override
    public void finishRecoverInvoke() {
        // Begins draining the queue, and each later step is triggered from callback.
        handleQueue("finish");
    }

    @Override
    public void callback(Object o) {
        handleQueue("next");
    }

    /**
     * Takes exactly one message per call, and the argument only labels the log line. Flip messages
     * go to readMultiItem and others to readSingleItem, both with false and this as the callback.
     */
    private void handleQueue(String from) {
        if (messageQueue == null || messageQueue.isEmpty()) {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 ======  恢复完成 ======  】 ");
            return;
        }
        Msg message = messageQueue.getMsg();
        if (message == null) {
            return;
        }
        if (message.isFlip()) {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 恢复中，翻页指令 】 msg [ " + message + " ] from [ " + from + " ]");
            messageChannel.readMultiItem(message.getPageId(), message.getSignalId(), message.getTs(), false, this);
        } else {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 恢复中，普通指令 】 msg [ " + message + " ] from [ " + from + " ]\n");
            messageChannel.readSingleItem(message.getPageId(), message.getSignalId(), message.getTs(), false, this);
        }
    }

    public void addMsg(long signalId, String pageId, long ts, boolean isFlip) {
        if (messageQueue != null) {
            messageQueue.addMsg(signalId, pageId, ts, isFlip);
        }
    }

    public void cleanMsg() {
        MvpPlayBackActivity.L.e(TAG, "队列处理：【 清除队列 】 ");
        if (messageQueue != null) {
            messageQueue.clean();
        }
    }

    public boolean isEmpty() {
        if (messageQueue != null) {
            return messageQueue.isEmpty();
        }
        return false;
    }
}
