/*
 * Turns playback signals into page and message updates. Each signal id from the video player is
 * looked up in the index. A seek signal clears the queue and sends a batch of items straight to
 * the PPT plugin. A page change is read the same way, and any other signal is read alone and
 * dispatched. When the fe status manager cannot take messages, or the queue already holds some,
 * signals go into the queue Looper instead. Seek handling runs through onStartSeek,
 * onSeekCompleted and a 9 s fallback timer, sharing the hasSeekData flag with readMultiItem.
 */
package com.dradenor.yike.mvp.playback.data.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.IndexItem;
import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.util.ArrayList;
import java.util.List;

public class PlayMessageChannel extends VideoPlayerObserverAdapter {
    /**
     * seek完成后，空的占位图出现的最大时长，之后出现主界面，禁止空的占位图出现太久
     */
    private static final int SEEK_LOADING_BAR_TIME_OUT = 9000;
    private PPTPlugin pptPlugin;
    private MvpViewUtil mvpViewUtil;
    /**
     * Fully qualified to avoid clashing with android.os.Looper, which the Handler below uses.
     */
    private com.dradenor.yike.mvp.playback.data.queue.Looper looper;
    /**
     * Bound to the main looper, so the seek timeout runnable runs on the UI thread; release sets
     * it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "playback_channel";

    /**
     * Page id of the last handled signal. It starts empty, so the first signal with a non-empty
     * pageId counts as a page flip.
     */
    private String curPageId = "";
    /**
     * 当次seek过程中是否处理过数据，用来判断seek后看不看显示主视图
     */
    private boolean hasSeekData = false;

    public PlayMessageChannel(PPTPlugin pptPlugin, MvpViewUtil mvpViewUtil) {
        this.pptPlugin = pptPlugin;
        this.mvpViewUtil = mvpViewUtil;
        // The queue is built with this channel and registered below as an FeStatusManger listener,
        // so it hears about status changes.
        looper = new com.dradenor.yike.mvp.playback.data.queue.Looper(this);
        // Registering makes the player deliver onStartSeek, onSeekCompleted and onSignal here.
        VideoPlayerSubject.getInstance().attach(this);
        pptPlugin.getFeStatusManger().addChangeListener(looper);
        pptPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {

            @Override
            public void startRecoverInvoke() {
                MvpPlayBackActivity.L.e(TAG, "loading startRecoverInvoke");
            }

            @Override
            public void finishRecoverInvoke() {
                MvpPlayBackActivity.L.e(TAG, "loading continueRecoverInvoke showMainView");
                if (mvpViewUtil.getCurrentViewType() == ViewType.LOADING_BACKGROUND_VIEW) {
                    mvpViewUtil.showMainView();
                }

                MvpPlayBackVideo videoPlayer = MvpPlayBackVideo.getInstance();
                if (videoPlayer.isPause()) {
                    if (videoPlayer.isHxForeignBeforeClassPause()) {
                        MvpPlayBackActivity.L.e(TAG, "小英直播,是课前,不播放");
                    } else {
                        MvpPlayBackActivity.L.e(TAG, "继续播放");
                        MvpPlayBackVideo.getInstance().resume();
                    }
                }
            }
        });
    }

    @Override
    public void onStartSeek() {
        super.onStartSeek();
        // Reset so onSeekCompleted can tell whether readMultiItem ran during this seek.
        hasSeekData = false;
        mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
    }

    @Override
    public void onSeekCompleted() {
        super.onSeekCompleted();
        // If readMultiItem ran, finishRecoverInvoke removes the loading view; if not, nothing else
        // would remove it, so it is done here.
        if (!hasSeekData) {
            MvpPlayBackActivity.L.e(TAG, "loading onSeekCompleted showMainView");
            mvpViewUtil.showMainView();
        }
        // Armed in both cases, so the loading view cannot outlive the timeout.
        seekCompleteTimeOut();
    }

    /**
     * @param signalId
     * @param ts
     * @param flag     1 为seek信令，其它为普通信令
     */
    @Override
    public void onSignal(long signalId, long ts, int flag) {
        IndexItem item = IndexFileManager.getInstance().getIndexList().get(signalId);
        MvpPlayBackActivity.L.e(TAG, "\n\n" + "  ========================== [  start  ] ========================= " + "\n");
        MvpPlayBackActivity.L.e(TAG, "data signalID [ " + signalId + " ] ts [ " + ts + " ] flag [ " + flag + " ] curPageId [ " + curPageId + " ]");
        // An unknown signal id shows the main view, so a loading view from a seek does not stay
        // up.
        if (item == null) {
            MvpPlayBackActivity.L.e(TAG, "item is null return ");
            mvpViewUtil.showMainView();
            return;
        } else {
            MvpPlayBackActivity.L.e(TAG, "data item [ " + item + " ]");
        }

        if (flag == 1) {//如果是seek，立即处理
            MvpPlayBackActivity.L.e(TAG, "data signalID seek" + " ======= [ " + ts + " ] =======");
            // Queued signals come before the new seek position, so they are dropped before the
            // batch read.
            looper.cleanMsg();
            readMultiItem(item.pageId, signalId, ts, true, null);
            VideoPlayerSubject.getInstance().notifyOnFlipPage();
        } else {//不是seek信令
            boolean isFlipPage;
            // Example: curPageId "p1" and item.pageId "p2" gives a flip; an empty pageId never
            // counts as one.
            if (!TextUtils.isEmpty(item.pageId) && !item.pageId.equals(curPageId)) {
                isFlipPage = true;
            } else {
                isFlipPage = false;
            }

            //如果不是翻页信令 且 过滤信令列表存在 则不处理此信令数据
            if (!isFlipPage && LcsCode.isPlayBackFilterSign(item.signNo)) {
                MvpPlayBackActivity.L.e(TAG, "data 过滤信令 sigNo [ " + item.signNo + " ] ");
                return;
            }

            boolean canReceiverMsg = pptPlugin.getFeStatusManger().isCanReceiverMsg();
            // A signal is handled at once only if the fe accepts messages and nothing is queued;
            // otherwise it waits behind earlier queued signals, which keeps their order.
            if (canReceiverMsg && looper.isEmpty()) {//可以即时处理
                MvpPlayBackActivity.L.e(TAG, "data 正常处理信令");
                if (isFlipPage) {
                    MvpPlayBackActivity.L.e(TAG, "翻页了.\n");
                    readMultiItem(item.pageId, signalId, ts, false, null);
                    VideoPlayerSubject.getInstance().notifyOnFlipPage();
                } else {
                    MvpPlayBackActivity.L.e(TAG, "没有翻页.\n");
                    readSingleItem(item.pageId, signalId, ts, false, null);
                }
            } else {//加入待处理消息队列
                msgLog(canReceiverMsg);
                looper.addMsg(signalId, item.pageId, ts, isFlipPage);
            }
        }
        // Filtered signals returned earlier. An item with an empty pageId sets this to empty, so
        // the next item with any page id counts as a flip.
        curPageId = item.pageId;
    }

    /**
     * Logs only; it runs only when a signal is queued. If canReceiverMsg is true, the queue was
     * non-empty; if it is false, the branches show whether this is the first queued message.
     */
    private void msgLog(boolean canReceiverMsg) {
        if (canReceiverMsg) {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 fe处于恢复中，添加到队列 】 ");
        } else if (looper.isEmpty()) {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 ======  开始添加到队列  ====== 】");
        } else {
            MvpPlayBackActivity.L.e(TAG, "队列处理：【 消息队列不为空，添加到队列 】 ");
        }
    }

    private void seekCompleteTimeOut() {
        // After release, handler is null and no timeout is posted.
        if (handler == null) {
            return;
        }
        // Cancels any earlier pending timeout, so each seek completion restarts the 9 s window
        // instead of stacking runnables.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mvpViewUtil may have been nulled by release. The runnable acts only if the
                // loading view is still showing.
                if (mvpViewUtil != null && mvpViewUtil.getCurrentViewType() == ViewType.LOADING_BACKGROUND_VIEW) {//如果占位图还在
                    mvpViewUtil.showMainView();
                    MvpPlayBackVideo videoPlayer = MvpPlayBackVideo.getInstance();
                    if (videoPlayer.isPause()) {
                        videoPlayer.resume();
                    }
                    MvpPlayBackActivity.L.e(TAG, "onSeekCompleted but timeout , so hide loading bar");
                }
            }
        }, SEEK_LOADING_BAR_TIME_OUT);
    }

    /**
     * 处理一条信令
     */
    public void readSingleItem(final String pageId, final long signalId, final long ts, final boolean isSeek, final Callback callback) {
        // The read is asynchronous. A null item is not dispatched and the caller's callback is
        // skipped, but the end marker is still logged.
        ReadFileUtil.readSingleItem(signalId, new Callback<SignalItem>() {
            @Override
            public void callback(SignalItem item) {
                if (item != null) {
                    dispatchMessage(item);
                    MvpPlayBackActivity.L.e(TAG, "readSingleItem"
                            + "signalID [ " + signalId + " ] ts [ " + ts + " ] isSeek [ " + isSeek + " ] data [ " + item + " ] pageId [ " + pageId + " ]");
                    if (callback != null) {
                        callback.callback(item);
                    }
                }
                MvpPlayBackActivity.L.e(TAG, "\n" + "  ========================== [  end  ] ========================= " +
                        "\n\n\n");
            }
        });
    }

    /**
     * 读取多条信令，直接把数据交给fe
     */
    public void readMultiItem(final String pageId, final long signalId, final long ts, final boolean isSeek, final Callback callback) {
        // Set for seek and page-flip reads alike, so a flip read during a seek also stops
        // onSeekCompleted from showing the main view.
        hasSeekData = true;
        // A seek covers the view and pauses playback; finishRecoverInvoke or the seek timeout
        // later restores both.
        if (isSeek) {
            mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
            MvpPlayBackVideo.getInstance().pause();
        }
        FeStatusManger feStatusManger = pptPlugin.getFeStatusManger();
        if (feStatusManger != null) {
            // Recovery is marked as started before the asynchronous read begins.
            feStatusManger.startRecoverInvoke();
        }
        ReadFileUtil.readMultiItem(signalId, new Callback<ArrayList<SignalItem>>() {
            @Override
            public void callback(ArrayList<SignalItem> itemList) {
                // With a null or empty list, nothing reaches the fe and the callback is not
                // invoked.
                if (itemList != null && !itemList.isEmpty()) {
                    MvpPlayBackActivity.L.e(TAG, "readMultiItem"
                            + "signalID [ " + signalId + " ] ts [ " + ts + " ] isSeek [ " + isSeek + " ] size [ " + itemList.size() + " ] "
                            + " pageId [ " + pageId + " ]");
                    if (pptPlugin != null) {
                        // The batch goes straight to the plugin, not through dispatchMessage, so
                        // isFilterDispatch is not applied to it.
                        pptPlugin.directTransmitDataToFe(isSeek, pageId, itemList);
                    }
                    if (callback != null) {
                        callback.callback(itemList);
                    }
                }
                MvpPlayBackActivity.L.e(TAG, "\n" + "  ========================== [  end  ] ========================= " +
                        "\n\n\n");
            }
        });
    }

    /**
     * A null or empty list does nothing; each item goes through the single-item dispatch and its
     * filter.
     */
    public void dispatchMessage(List<SignalItem> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            SignalItem dataItem = msgList.get(i);
            dispatchMessage(dataItem);
        }
    }

    public void dispatchMessage(SignalItem signalItem) {
        if (signalItem == null) {
            return;
        }
        long sig_no = signalItem.data.sig_no;
        if (!isFilterDispatch(sig_no)) {
            PlayBackMessageDispatcher.getInstance().dispatchMessage(signalItem);
        }
    }

    /**
     * 互动信令或回放过滤信令不派发
     */
    private boolean isFilterDispatch(long sig_no) {
        // Interaction codes are checked as int, so the long signal number is narrowed first.
        return LcsCode.isInteractCode((int) sig_no) || LcsCode.isPlayBackFilterSign(sig_no);
    }

    /**
     * Detaches from the player and cancels any pending seek timeout. After this,
     * seekCompleteTimeOut returns at once because handler is null.
     */
    public void release() {
        VideoPlayerSubject.getInstance().detach(this);
        if (pptPlugin != null) {
            pptPlugin = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mvpViewUtil = null;
    }
}
