package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;

/**
 * Told when the teacher stream service has a surface for one area of the mixed teacher stream.
 */
public interface StreamEventListener {
    void onGenerateSurfaceView(SurfaceView surfaceView);
}
