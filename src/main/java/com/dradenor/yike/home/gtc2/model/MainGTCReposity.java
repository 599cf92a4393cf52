package com.dradenor.yike.home.gtc2.model;

/**
 * Callbacks of the class-page repositories.
 */
public class MainGTCReposity {

    /** Whether the second-version class page is switched on for the user. */
    public interface GTCTethysCallback {
        void onTethysCallback(boolean switchOn);
    }
}
