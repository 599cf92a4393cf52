/*
 * Reports whether the device lists any 64-bit ABI.
 */
package com.dradenor.nlog.utils;

import android.os.Build;

/**
 * The device's CPU instruction sets.
 */
public class CpuAbiUtils {
    public static final CpuAbiUtils INSTANCE = new CpuAbiUtils();

    public boolean is64Bit() {
        // A null or empty list means false.
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
