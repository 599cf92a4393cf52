package com.syronix.services.api.router;

/**
 * The app's screens that other modules open by type.
 */
public enum ActivityType {
    INDEX_ACTIVITY
}
