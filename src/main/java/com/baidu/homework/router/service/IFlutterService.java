package com.baidu.homework.router.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The Flutter module: sets up the engine and its channels when the app starts, and opens Flutter
 * pages by name.
 */
public interface IFlutterService {
    void init(Context context);

    void initFlutter(Application application);

    void openFlutterPage(Activity activity, String pageName, HashMap<String, Object> params);
}
