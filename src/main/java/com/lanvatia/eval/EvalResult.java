/*
 * Holds one evaluation result for an EvalCallback. Getters are public and setters are protected,
 * so results are built inside this package, as EvalByRecord does. type starts as UNKNOWN and last
 * as false until the producer sets them.
 */
package com.lanvatia.eval;

import org.json.JSONObject;

//
// -------- 评测结果 -- 数据结构 --------
//
public class EvalResult
{
    /**
     * Has no getter; it is visible only through toString().
     */
    private String tokenId = null;
    private boolean last = false;
    private ResultType type = ResultType.UNKNOWN;
    private String text = null;
    private byte[] audio = null;
    private String recFilePath = null;

    public enum ResultType
    {
        UNKNOWN,            // 未知类型
        ERROR,              // 错误结果
        RESULT,             // 评测结果
        BIN,                // 评测二进制结果
        VAD,                // 端点检测结果
        SOUND_INTENSITY     // 声音强度结果
    }

    public boolean isLast()
    {
        return last;
    }

    public ResultType getType()
    {
        return type;
    }

    public String getText()
    {
        return text;
    }

    public String getRecFilePath()
    {
        return recFilePath;
    }

    protected void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    protected void setLast(boolean last)
    {
        this.last = last;
    }

    protected void setType(ResultType type)
    {
        this.type = type;
    }

    protected void setText(String text)
    {
        this.text = text;
    }

    protected void setError(int errId, String error)
    {
        // Builds a JSON object as text. For example, errId 900010 and error a"b give
        // {"errId":900010, "error":"a\"b"}, because JSONObject.quote adds the quotes and escapes.
        // It leaves type unchanged, so callers set ERROR themselves.
        this.text = "{\"errId\":" + errId + ", \"error\":" + JSONObject.quote(error) + "}";
    }

    protected void setRecFilePath(String recFilePath)
    {
        this.recFilePath = recFilePath;
    }

    @Override
    public String toString()
    {
        return "EvalResult{" +
                "tokenId='" + tokenId + '\'' +
                ", isLast=" + last +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", recFilePath='" + recFilePath + '\'' +
                '}';
    }
}
