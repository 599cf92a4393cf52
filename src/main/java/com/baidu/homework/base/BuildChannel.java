package com.baidu.homework.base;

/**
 * The build's channel and the server address. The server address is a setting: the system property
 * {@code airclass.baseUrl} (runs and tests point it at this machine); without it the app's own host is used.
 */
public class BuildChannel {
    public static final String BASE_URL_PROPERTY = "airclass.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://www.learning-app.example";

    public static String getChannel() {
        return System.getProperty("airclass.channel", "official");
    }

    public static String getChannelInfo() {
        return getChannel();
    }

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
