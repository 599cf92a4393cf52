package com.baidu.homework.livecommon.speech;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/**
 * What a speech evaluation reports to the page that started it.
 */
public interface CoreType {
    /** The engine is connected and recording starts. */
    void onBegin();

    /** The evaluation is over: 0 after a normal end, else the error code. */
    void onEnd(int errno);

    /** A final result: hipResult is the server's reply as it came. */
    void onResult(double score, String str, String tp, String rt, String ak, String hipResult, EvaluateResponse result);

    void onUpdateVolume(int volume);

    /** Recording has stopped: a voice stream published for the evaluation may stop. */
    void onStop3Stream();
}
