/*
 * Holds an optional score callback and forwards each addScore value to it after a log line; with
 * no callback set, the score is only logged. release clears the activity and data references but
 * leaves the callback set.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

/**
 * 加分
 */
public class ForeignAddScore {

    private Activity activity;
    private MvpPlayBackData backData;

    private ResultCallback<Integer> addScoreCallback;

    private static final String TAG = "video_aline";

    public ForeignAddScore(Activity context, MvpPlayBackData backData) {
        this.activity = context;
        this.backData = backData;
    }

    /**
     * 设置加积分回掉
     * @param callback
     */
    public void setAddScoreCallback(ResultCallback<Integer> callback) {
        this.addScoreCallback = callback;
    }


    /**
     * The callback runs synchronously on the calling thread.
     */
    public void addScore(int score) {

        MvpPlayBackActivity.L.e(TAG, "start addScore");

        if (addScoreCallback != null) {
            addScoreCallback.callback(score);
        }
    }


    public void release() {
        activity = null;
        backData = null;
        MvpPlayBackActivity.L.e(TAG, "release ");
    }
}
