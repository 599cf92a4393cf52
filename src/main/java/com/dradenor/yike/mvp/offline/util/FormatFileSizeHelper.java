/*
 * Formats a byte count in base-1024 units with one decimal, keeping "T" for anything larger.
 */
package com.dradenor.yike.mvp.offline.util;

import java.util.Locale;

/** A byte count as the offline list shows it: "512B", "1.5K", "20.0M", "3.2G". */
public final class FormatFileSizeHelper {

    public static final FormatFileSizeHelper INSTANCE = new FormatFileSizeHelper();

    private FormatFileSizeHelper() {
    }

    public String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        String[] units = {"K", "M", "G", "T"};
        int unit = 0;
        // Example: 3221225472 bytes gives 3145728K, then 3072M, then 3.0G; the loop never steps
        // past "T", so larger sizes stay in T.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
