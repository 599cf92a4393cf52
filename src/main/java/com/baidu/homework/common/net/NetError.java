/*
 * Exception carrying an ErrorCode of number and message. One constructor takes a server or HTTP
 * number with its message; the other wraps a cause, fixes the number at -1 and reuses the cause's
 * message.
 */
package com.baidu.homework.common.net;

/**
 * A failed request: the server's error number and message, or a transport failure (errNo -1).
 */
public class NetError extends Exception {
    private final ErrorCode errorCode;

    public NetError(int errNo, String message) {
        super(message);
        this.errorCode = new ErrorCode(errNo, message);
    }

    public NetError(Throwable cause) {
        // A null cause gives an empty message, while a cause whose message is null gives the text
        // "null" through String.valueOf.
        super(cause == null ? "" : String.valueOf(cause.getMessage()), cause);
        // Reads the message just set by super, so the exception and its ErrorCode always agree.
        this.errorCode = new ErrorCode(-1, getMessage());
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Same object as getErrorCode, not a copy.
     */
    public ErrorCode getErrorInfo() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetError{errNo=" + errorCode.errNo + ", msg=" + errorCode.msg + "}";
    }

    /**
     * Error number and message; the callers read them under several names.
     */
    public static class ErrorCode {
        private final int errNo;
        private final String msg;

        public ErrorCode(int errNo, String msg) {
            this.errNo = errNo;
            // A null message is stored as "", so none of the message getters ever returns null.
            this.msg = msg == null ? "" : msg;
        }

        public int getErrorNo() {
            return errNo;
        }

        public int getErrNo() {
            return errNo;
        }

        public int getCode() {
            return errNo;
        }

        public String getErrorInfo() {
            return msg;
        }

        public String getInfo() {
            return msg;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return errNo + ":" + msg;
        }
    }
}
