package com.dradenor.oaid;

/**
 * The device's advertising id (OAID), when the device offers one.
 */
public class OaidResult {
    private final boolean supported;
    private final String oaid;

    public OaidResult(boolean supported, String oaid) {
        this.supported = supported;
        this.oaid = oaid;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOAID() {
        return oaid;
    }
}
