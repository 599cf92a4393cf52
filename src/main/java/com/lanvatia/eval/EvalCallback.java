package com.lanvatia.eval;

//
// -------- 评测结果 -- 回调函数 --------
//
public interface EvalCallback
{
    /**
     * 回调返回评测结果的接口函数
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 评测结果
     */
    void onEvalResult(String tokenId, EvalResult result);

    /**
     * 回调返回评测错误的接口函数
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 错误信息
     */
    void onError(String tokenId, EvalResult result);

    /**
     * 回调返回声音强度的接口函数
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 声音强度
     */
    void onSoundIntensity(String tokenId, EvalResult result);

    /**
     * 回调返回端点检测结果的接口函数
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 端点检测结果
     */
    void onVad(String tokenId, EvalResult result);

    /**
     * 回调返回评测二进制结果的接口函数
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 评测二进制结果
     */
    void onBinResult(String tokenId, EvalResult result);

    /**
     * 回调返回其它结果数据
     * @param tokenId 消息结果的标记id，由'start'方法返回
     * @param result 其它结果数据
     */
    void onOther(String tokenId, EvalResult result);
}
