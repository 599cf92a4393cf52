package com.syronix.airclass.live.plugin.lcs;

/**
 * Where a dispatched long-connection message comes from.
 */
public class LcsSource {
    /** the debug signal console */
    public static final int FROM_SCS = 2;
}
