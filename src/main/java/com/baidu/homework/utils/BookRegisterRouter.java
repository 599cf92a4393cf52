package com.baidu.homework.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Opens the book registration page after a scan. The page's address is not part of this program, so the request
 * is only logged.
 */
public class BookRegisterRouter {
    public static void open(Activity activity) {
        Log.i("BookRegisterRouter", "book register page requested from " + activity.getClass().getSimpleName());
    }
}
