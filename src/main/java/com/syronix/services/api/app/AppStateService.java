package com.syronix.services.api.app;

/**
 * The state of the running app.
 */
public interface AppStateService {
    /** Whether the main screen is open in one of the app's tasks. */
    boolean isIndexActivityAlive();
}
