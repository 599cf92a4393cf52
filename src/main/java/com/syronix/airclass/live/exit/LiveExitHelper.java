package com.syronix.airclass.live.exit;

import android.util.Log;

/**
 * Records that the user left a room's entry on purpose.
 */
public class LiveExitHelper {
    public static void onUserExit() {
        Log.i("LiveExit", "user exit");
    }
}
