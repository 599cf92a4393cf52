package com.baidu.homework.router;

/**
 * The app's own link scheme: scheme://module?url=<page>, opened by the launcher screen.
 */
public class RouterSchemeConfig {
    public static String getScheme() {
        return "jingzhunlian";
    }

    public static String getModuleType() {
        return "www.learning-app.example";
    }
}
