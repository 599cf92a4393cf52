package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

/**
 * A question of the lesson as the attention rules see it: the student's answer (from the page)
 * and the teacher's difficulty mark (from signal 31046) arrive apart; both are needed.
 */
public class QuestionAnswer {
    public int exerciseId;
    /** 1 when the question was marked difficult. */
    public int isDifficult;
    public boolean answered;
    public boolean marked;

    public boolean isFinish() {
        return answered && marked;
    }
}
