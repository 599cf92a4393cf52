/*
 * Service contract with one method that handles a string action, given an Android Context.
 */
package com.syronix.airclass.services.in;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ICustomActionCallbackService extends AbsServiceProvider {
    void handleCallback(Context context, String action);
}
