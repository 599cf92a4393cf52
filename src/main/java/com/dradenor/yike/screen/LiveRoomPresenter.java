package com.dradenor.yike.screen;

/**
 * Presenter of the older live room screen; holds the room's data.
 */
public class LiveRoomPresenter {

    public LiveRoomData lessonData;

    public LiveRoomData getLessonData() {
        return lessonData;
    }
}
