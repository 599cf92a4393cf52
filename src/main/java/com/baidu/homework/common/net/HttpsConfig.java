package com.baidu.homework.common.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings of the app's HTTP clients: the platform's socket factory.
 */
public class HttpsConfig {
    public static SSLSocketFactory sslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
