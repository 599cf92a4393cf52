package com.dradenor.yike.mvp.resourcedown.mix;

import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * What the step pages of a mixed (recorded) room are opened with.
 */
public class MixDownData extends DownData {
}
