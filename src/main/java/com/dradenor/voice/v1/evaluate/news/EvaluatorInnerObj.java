/*
 * Holds an error code and its detail message, which starts empty.
 */
package com.dradenor.voice.v1.evaluate.news;

public class EvaluatorInnerObj{
    //错误码
    public int errorCode;
    //详细错误信息
    public String errorMsg = "";

    EvaluatorInnerObj() {}
}
