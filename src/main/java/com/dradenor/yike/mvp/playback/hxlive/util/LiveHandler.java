/*
 * Drives a once-per-second countdown label on the main looper. Each tick reposts itself and then
 * updates the text. Before the lesson starts, it shows the time left. Once the start has passed,
 * it shows elapsed live time over the total length, with the total in grey. The signed
 * seconds-to-start value then goes to an optional callback. startTimer is ignored while running;
 * stopTimer and release clear pending ticks.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ClockUtil;
import com.dradenor.yike.mvp.util.LessonUtils;

public class LiveHandler extends Handler {

    private TextView cTimeShowTv;
    private long lessonStartTime;
    private int curTime;

    private ResultCallback<Integer> callback;

    private volatile boolean isRun = false;
    private long videoTotalLength;

    private static final int MSG_START = 10;
    private static final int DELAYED = 1000;

    public LiveHandler(TextView cTimeShowTv, long lessonStartTime) {
        // Bound to the main looper because handleMessage updates the TextView.
        super(Looper.getMainLooper());
        this.cTimeShowTv = cTimeShowTv;
        this.lessonStartTime = lessonStartTime;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!isRun) {
            return;
        }

        int type = msg.what;
        if (type == MSG_START) {
            // Posting the next tick before doing the work keeps a steady one-second cadence.
            sendEmptyMessageDelayed(MSG_START, DELAYED);
            handlePlayTimer();
        }
    }

    public void startTimer(long totalLength) {
        if (isRun) {
            return;
        }
        this.videoTotalLength = totalLength;
        isRun = true;
        sendEmptyMessageDelayed(MSG_START, DELAYED);
    }

    public void stopTimer() {
        isRun = false;
        removeCallbacksAndMessages(null);
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;

    }

    private void handlePlayTimer() {
        // Positive before start and negative after: with start at 1000 s and the clock at 1090 s,
        // curTime is -90 and the label shows 90 s elapsed.
        curTime = (int) (lessonStartTime - (ClockUtil.currentTimeMillis() / 1000));
        if (curTime > 0) {
            String showStr = "距离上课  " + LessonUtils.SecondToTime(curTime);
            cTimeShowTv.setText(showStr);
        } else {
            String showStr = "直播中  " + LessonUtils.SecondToTime(-curTime) + "/" + LessonUtils.SecondToTime((int) videoTotalLength);
            SpannableString spannableString = new SpannableString(showStr);

            // The span runs from the last slash to the end, so only the total length is grey.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")),
                    showStr.lastIndexOf("/"), showStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cTimeShowTv.setText(spannableString);
        }

        if (callback != null) {
            callback.callback(curTime);
        }
    }


    /**
     * Returns seconds elapsed since start, negative before it; the value comes from the last tick,
     * not the current clock.
     */
    public int getCurTime() {
        return -curTime;
    }

    public void release() {
        isRun = false;
        callback = null;
        removeCallbacksAndMessages(null);
    }
}
