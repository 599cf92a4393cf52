/*
 * Reads the id from the "adid" preferences file; when none is stored, it makes a random UUID,
 * stores it and returns it, so later calls get the same id.
 */
package com.dradenor.adid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's advertising-independent install id: made once per install and kept.
 */
public class ADidHelper {
    public static final ADidHelper INSTANCE = new ADidHelper();

    /**
     * Being synchronized on the shared INSTANCE stops two first calls from each making a different
     * id.
     */
    public synchronized String getADid(Application application) {
        SharedPreferences prefs = application.getSharedPreferences("adid", Context.MODE_PRIVATE);
        String id = prefs.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("adid", id).apply();
        }
        return id;
    }
}
