/*
 * Integer codes for answer outcomes, such as right, wrong, not answered or half right. The values
 * skip 7 and 10, and the codes are plain ints, so nothing limits a field to these values.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

public class AnswerType{

    public static final int ANSWER_RIGHT=0;//答对
    public static final int ANSWER_NO_ACTIVE=1;//未作答
    public static final int ANSWER_NO_ANSWER=2;//未参与
    public static final int ANSWER_ACTIVE_PART=3;//部分参与
    public static final int ANSWER_WRONG=4;//没做对
    public static final int ANSWER_WELL_DONE=5;//很棒
    public static final int ANSWER_FIGHTING=6;//继续加油
    public static final int KEEP_TRYING=8;//继续尝试
    public static final int HAS_ANSWERED=9;//已经做过啦
    public static final int HALF_RIGHT=11;//部分对
}
