/*
 * Delegates hostname checks to the platform's default HTTPS verifier; FileUploadTask installs it
 * on its upload client.
 */
package com.baidu.homework.upload

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 使用系统默认的主机名校验
 */
object PlatformHostnameVerifier : HostnameVerifier {
    override fun verify(arg0: String, arg1: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1)
    }
}
