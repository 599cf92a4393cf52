package com.work.debugplugin.util;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the debug library's helpers. */
public class DebugUtil {
    /**
     * Shows which panel action ran; the page itself handles its actions.
     */
    public static void handleAction(Activity activity, String key, String value) {
        if (activity != null) {
            Toast.makeText(activity, key + ": " + value, Toast.LENGTH_SHORT).show();
        }
    }
}
