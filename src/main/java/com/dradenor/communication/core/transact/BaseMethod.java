package com.dradenor.communication.core.transact;

import android.os.Bundle;
import android.util.Log;

/**
 * An action one process asks of another: the caller sends a Bundle, the receiving process answers
 * one. The app runs in one process, so the call reaches a new receiver in this process directly;
 * a failing receiver answers a Bundle with "remoteException" set.
 */
public abstract class BaseMethod {

    public abstract Bundle receiverFromClient(Bundle bundle);

    public static Bundle transferServer(Class<? extends BaseMethod> cls) {
        return transferServer(cls, new Bundle());
    }

    public static Bundle transferServer(Class<? extends BaseMethod> cls, Bundle bundle) {
        try {
            BaseMethod method = cls.getDeclaredConstructor().newInstance();
            return method.receiverFromClient(bundle == null ? new Bundle() : bundle);
        } catch (Exception e) {
            Log.e("BaseMethod", "transferServer " + cls + " failed: " + e);
            Bundle error = new Bundle();
            error.putBoolean("remoteException", true);
            return error;
        }
    }
}
