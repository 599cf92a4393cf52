package com.syronix.airclass.live.h5;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.syronix.airclass.live.plugin.lcs.receiver.ReceiverRegistration;

import java.util.HashMap;
import java.util.Map;

/**
 * Native handlers of courseware (H5) messages, one per code.
 */
public class H5NativeBridge {

    private static final Map<Integer, ReceiverRegistration> handlers = new HashMap<>();

    public static synchronized void register(int code, ReceiverRegistration registration) {
        handlers.put(code, registration);
    }

    public static synchronized void unregister(int code) {
        handlers.remove(code);
    }

    /** Hands the message to the native handler of its code; false when there is none. */
    public static boolean dispatch(int code, LcsModel model) {
        ReceiverRegistration registration;
        synchronized (H5NativeBridge.class) {
            registration = handlers.get(code);
        }
        if (registration == null) {
            return false;
        }
        registration.onReceive(code, model);
        return true;
    }
}
