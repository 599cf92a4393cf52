/*
 * Keeps playback video in step with wall-clock time while a lesson is in class, by two routes. On
 * the timer route, this Handler posts a message every ten seconds. Each run compares the seconds
 * since live start with the player position, seeks forward when the player lags by five or more,
 * and reposts itself. setResume starts the timer in the foreground and stops it in the background,
 * and isRun blocks a second message chain. On the network route, the server gives lesson start and
 * current time once, and the player seeks forward to match, clamped to the duration.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.model.Videoseek;
import com.baidu.homework.livecommon.net.VideoSeekRequester;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;

/**
 * 视频时间轴校准
 */
public class ForeignVideoTimeAline extends Handler {

    /**
     * True while a timer chain is scheduled; volatile because it is set in the synchronized start
     * method and read in handleMessage.
     */
    private volatile boolean isRun = false;

    private Activity activity;
    private MvpPlayBackData backData;

    private static final int ALINE_TIME_DELAYED = 10000;
    private static final int MSG_START = 10;

    /**
     * Lag threshold in seconds: a player 4 behind is left alone, while 5 or more triggers a seek.
     */
    private static final int DIFF_PRO = 5;

    private static final String TAG = "video_aline";

    private boolean isResume = false;

    public ForeignVideoTimeAline(Activity context, MvpPlayBackData backData) {
        this.activity = context;
        this.backData = backData;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages still queued after stopTimer or release are dropped here.
        if (!isRun) {
            return;
        }

        int type = msg.what;

        if (type == MSG_START) {
            videoTimeCheck();
        }
    }

    /**
     * @param isResume 是否是前台
     */
    public void setResume(boolean isResume) {
        this.isResume = isResume;

        if (isResume) {
            videoTimeAlineTimer();
        } else {
            MvpPlayBackActivity.L.e(TAG, "videoTimeAlineTimer 压倒后台了, 停止计时");
            stopTimer();
        }
    }

    /**
     * 启动或者恢复时启动定时
     */
    public synchronized void videoTimeAlineTimer() {
        // Returns early while running, so repeated resumes never stack message chains.
        if (isRun) {
            return;
        }

        //是否在直播中启动计时器,否则不启动
        if (backData != null && backData.isInClass()) {
            MvpPlayBackActivity.L.e(TAG, "--------  videoTimeAlineTimer 在直播中, 开始进行定时校准 -------- ");
            isRun = true;
            sendEmptyMessageDelayed(MSG_START, ALINE_TIME_DELAYED);
        }

    }

    /**
     * 网络校准
     */
    public synchronized void videoTimeAlineNet() {
        loadVideoTime();
    }


    /**
     * 视频校准
     */
    private void videoTimeCheck() {

        // Returns without posting the next message, which ends the timer chain.
        if(!isResume){
            MvpPlayBackActivity.L.e(TAG, "videoTimeAlineTimer 压倒后台了, 不处理");
            return;
        }

        if (backData != null && backData.isInClass()) {
            //当前时间 - 直播开始时间, 单位s
            int curTime = (int) ((ClockUtil.currentTimeMillis() / 1000) - backData.getLiveStartTime());
            int videoTime = MvpPlayBackVideo.getInstance().getCurrentPosition();

            int diff = curTime - videoTime;


            MvpPlayBackActivity.L.e(TAG, "-------- videoTimeAlineTimer 在直播中 curTime [ " + curTime + " ] videoTime [ " + videoTime + " ] diff [ " + diff + " ] --------");


            if (diff >= DIFF_PRO) {
                MvpPlayBackVideo.getInstance().seekTo(curTime);
                MvpPlayBackActivity.L.e(TAG, "videoTimeAlineTimer 在直播中, 超过阀值 , 进行 seek [  " + curTime + " ]");
            }


            // Reposts only while in class; leaving class ends the chain.
            sendEmptyMessageDelayed(MSG_START, ALINE_TIME_DELAYED);

        } else {
            MvpPlayBackActivity.L.e(TAG, "--------  videoTimeAlineTimer 不在直播中, 停止校准 -------- ");
        }

    }


    /**
     * 网络校准视频，时间不对
     */
    private void loadVideoTime() {
        MvpPlayBackActivity.L.e(TAG, "start loadVideoTime");

        // backData is dereferenced here, so this must be called before release.
        Videoseek.Input input = Videoseek.Input.buildInput(backData.lessonId, backData.courseId);

        VideoSeekRequester.request(activity, input,
                new HttpClient.NetCallback<Videoseek>() {
                    @Override
                    public void onResponse(Videoseek videoseek) {
                        if (videoseek != null) {
                            MvpPlayBackActivity.L.e(TAG, "loadVideoTime success startTime [ " + videoseek.lessonStartTime + " ] nowTime [ " + videoseek.nowTime + " ]");

                            int curPos = MvpPlayBackVideo.getInstance().getCurrentPosition();

                            // Seeks only when the player position is behind the server's nowTime relative to lesson start.
                            if (curPos < videoseek.nowTime - videoseek.lessonStartTime) {

                                //应播放到的时间
                                int seekPos = (int) (videoseek.nowTime - videoseek.lessonStartTime);

                                int duration = MvpPlayBackVideo.getInstance().getDuration();


                                MvpPlayBackActivity.L.e(TAG, "Videoseek data " + "当前时间[ " + videoseek.nowTime + " ]" + " 课程开始时间 [" + videoseek.lessonStartTime + " ] curTime [ " + seekPos + " ]" + " 播放器时间 [ " + curPos + " ] ");


                                // A target past the end is clamped one short of the duration:
                                // target 3700 with duration 3600 seeks to 3599. A duration of zero
                                // or less means no seek at all.
                                if (seekPos > MvpPlayBackVideo.getInstance().getDuration()) {
                                    MvpPlayBackActivity.L.e(TAG, "-------- seekPos 大于 播放时长 ，seek 到终点 --------");
                                    seekPos = duration - 1;
                                }

                                if (duration > 0) {
                                    MvpPlayBackActivity.L.e(TAG, "-------- start seekPos [ " + seekPos + " ] --------");
                                    MvpPlayBackVideo.getInstance().seekTo(seekPos);
                                } else {
                                    MvpPlayBackActivity.L.e(TAG, " start seekPos 异常 ");
                                }


                            }

                        }
                    }
                },
                new HttpClient.ErrorCallback() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        MvpPlayBackActivity.L.e(TAG, "loadVideoTime error ");
                    }
                });
    }


    /**
     * Clears isRun and every pending message, so no queued message can continue the chain.
     */
    private void stopTimer() {
        isRun = false;
        removeCallbacksAndMessages(null);

    }


    /**
     * Also resets isResume, so a message handled afterwards stops at the first guard.
     */
    public void release() {
        activity = null;
        backData = null;
        isResume = false;
        isRun = false;
        removeCallbacksAndMessages(null);
        MvpPlayBackActivity.L.e(TAG, "release ");
    }
}
