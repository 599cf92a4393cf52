// Stand-in for the APM agent's OkHttp 3 instrumentation (not served by any registry): a plain pass-through.
package com.bytedance.apm.agent.instrumentation;

import okhttp3.OkHttpClient;

public class OkHttp3Instrumentation {
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
