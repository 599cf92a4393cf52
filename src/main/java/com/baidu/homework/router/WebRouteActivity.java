package com.baidu.homework.router;

/**
 * The scheme URL the app was last opened with ("" when none).
 */
public class WebRouteActivity {
    public static String schemeUrl = "";
}
