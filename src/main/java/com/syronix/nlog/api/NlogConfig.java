package com.syronix.nlog.api;

/**
 * Reporting configuration handed to the statistics core at start.
 */
public class NlogConfig {
    /** Whether performance events are reported. */
    public boolean performanceLogEnabled = true;
}
