package com.dradenor.oaid;

import android.app.Application;

/**
 * Asks the device for its advertising id. The vendor id service is a device feature that this program does not
 * have, so the answer is "not supported".
 */
public class OaidHelper {
    public interface Callback {
        void onResult(OaidResult result);
    }

    public static class Provider {
        public void request(Application application, Callback callback) {
            if (callback != null) {
                callback.onResult(new OaidResult(false, ""));
            }
        }
    }

    private static final Provider PROVIDER = new Provider();

    public static Provider getOaidProvider() {
        return PROVIDER;
    }
}
