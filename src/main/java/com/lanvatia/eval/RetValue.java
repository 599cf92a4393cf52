/*
 * Immutable outcome of an evaluation call. errId 0 with a null error means success; any other code
 * carries a message and, optionally, the throwable behind it. Instances come only from the
 * package-private factories.
 */
package com.lanvatia.eval;

public class RetValue
{
    /**
     * errId: 错误码，0表示成功
     */
    public final int errId;
    /**
     * error: 返回的错误描述信息
     */
    public final String error;
    /**
     * cause: 引起exception的原因(不一定有)
     */
    public final Throwable cause;

    private RetValue(int errId, String error)
    {
        this.errId = errId;
        this.error = error;
        this.cause = null;
    }

    private RetValue(int errId, String error, Throwable cause)
    {
        this.errId = errId;
        this.error = error;
        this.cause = cause;
    }

    static RetValue ok()
    {
        return new RetValue(0, null);
    }

    static RetValue error(int errId, String error)
    {
        return new RetValue(errId, error);
    }

    static RetValue error(int errId, String error, Throwable cause)
    {
        return new RetValue(errId, error, cause);
    }

    @Override
    public String toString()
    {
        // The cause is printed only when it is present.
        if (cause == null)
        {
            return "RetValue{" +
                    "errId=" + errId +
                    ", error='" + error + '\'' +
                    '}';
        }
        return  "RetValue{" +
                "errId=" + errId +
                ", error='" + error + '\'' +
                ", cause=" + cause +
                '}';
    }
}
