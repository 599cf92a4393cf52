package com.dradenor.zms.callback;

/**
 * Stand-in for the vendor media SDK's result callback: code 0 is success.
 */
public interface InvokeResult {
    void onResult(int code, String msg);
}
