/*
 * Keeps shown dialogs in one static list, guarded by the class lock, so they can be closed
 * together.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs shown over live screens, so that a tab switch can close them all.
 */
public class LiveActivityUtils {
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    public static synchronized void add(Dialog dialog) {
        DIALOGS.add(dialog);
    }

    public static synchronized void dismissAll(Activity activity) {
        // Loops over a copy so entries can be removed mid-loop; dialogs with no owner match any
        // activity, and every match leaves the list.
        for (Dialog d : new ArrayList<>(DIALOGS)) {
            if (d.getOwnerActivity() == null || d.getOwnerActivity() == activity) {
                if (d.isShowing()) {
                    d.dismiss();
                }
                DIALOGS.remove(d);
            }
        }
    }
}
