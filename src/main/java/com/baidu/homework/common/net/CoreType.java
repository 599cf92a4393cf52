package com.baidu.homework.common.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Network settings shared by the app's connections: the TLS socket factory (the platform's).
 */
public class CoreType {
    public static SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        return getSslSocketFactory();
    }
}
