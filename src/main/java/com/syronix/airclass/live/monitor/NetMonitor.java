package com.syronix.airclass.live.monitor;

import com.syronix.common.logger.Logger2;

import java.net.InetAddress;

/**
 * Network checks of the hosts the app depends on.
 */
public class NetMonitor {
    private static final Logger2 logger = new Logger2("NetMonitor", true);

    public static class Detector {
        /** Resolves host on a background thread and logs the outcome with the reason of the check. */
        public static void detect(final String host, int type, Object extra, final String reason) {
            if (host == null || host.isEmpty()) {
                return;
            }
            new Thread(() -> {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    logger.i("detect", reason + " host=" + host + " ip=" + address.getHostAddress());
                } catch (Exception e) {
                    logger.e("detect", reason + " host=" + host + " failed: " + e);
                }
            }, "net-detect").start();
        }
    }
}
