package com.syronix.module.services.upgrade;

/**
 * Checks whether the app must be updated before a scene opens; true when it showed the update
 * and the scene must not open.
 */
public interface ForceUpgradeService {
    boolean checkForceUpgrade(String scene, String from);
}
