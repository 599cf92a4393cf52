package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.playback.AnswerResultViewPlayback;

/**
 * The answer-result overlay of a live room: shown like the playback one.
 */
public class AnswerResultView extends AnswerResultViewPlayback {
    public AnswerResultView(InteractResultInfo interactResultInfo) {
        super(interactResultInfo);
    }
}
