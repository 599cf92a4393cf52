package com.dradenor.yike.apm.datamodel;

import java.io.Serializable;

/**
 * Data every APM event of the room carries.
 */
public class ZYBLiveAPMCommonModel implements Serializable {
}
