// Stand-in for the APM agent's HTTP instrumentation (not served by any registry): a plain pass-through.
package com.bytedance.apm.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
