package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The teacher's mixed stream of a mix room, shown in two areas: type 1 the teacher avatar area,
 * type 2 the course area.
 */
public interface IMixTeacherStreamService extends IComponentService {

    /** Listens for the surfaces of one area (1 avatar, 2 course); a surface already pulled is handed at once. */
    void addListener(int type, StreamEventListener listener);

    /** The surface of the area's stream, or null before it is pulled. */
    SurfaceView getSurface(int type);

    /** Pulls the teacher stream (again) for every area that listens. */
    void pullTeacherStream();

    /** Pulls the teacher stream again at the chosen definition. */
    void switchDefinition(String definitionType);
}
