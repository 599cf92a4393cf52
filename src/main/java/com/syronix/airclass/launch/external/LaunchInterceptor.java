package com.syronix.airclass.launch.external;

import android.app.Application;
import android.os.Bundle;

/**
 * Lets an outside launch (a push or another app) be handled without the launch screen. No such launch source is
 * part of this program, so nothing is intercepted.
 */
public class LaunchInterceptor {
    public static boolean intercept(Application application, Bundle extras) {
        return false;
    }
}
