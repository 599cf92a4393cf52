/*
 * Route-provider contract with one call that opens a live room from a Context, given two int ids,
 * a video-play flag and the source page.
 */
package com.syronix.airclass.services.in.screen;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface I3ScreenLiveRoomService extends AbsRouteServiceProvider {
    void openLiveRoom(Context context, int sId, int termId, boolean isVideoPlay, String fromPage);
}
