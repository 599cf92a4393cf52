/*
 * Minimal pre-room step screen. It rebuilds the download data from the launching intent and shows
 * one button as its whole content. A tap passes the course, the lesson and the room download list
 * to the next-step dispatcher.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Pre-room step page of a live or a mixed room (分组): its button goes on to the next step.
 */
public class GroupActivity extends Activity {

    private DownData downData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downData = DownData.fromIntent(getIntent());
        Button button = new Button(this);
        button.setText("分组");
        button.setOnClickListener(v -> next());
        setContentView(button);
    }

    void next() {
        // RoomData decides from the course and lesson whether the room is mixed: mixed rooms go to
        // the mix dispatcher, other rooms to the MVP one. Without download data the tap does
        // nothing.
        if (downData != null && RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            MixPageDispatcher.getInstance().groupPageNextGo(this, downData.courseId, downData.lessonId, downData.roomDownInfoList);
        } else if (downData != null) {
            MvpPageDispatcher.getInstance().groupPageNextGo(this, downData.courseId, downData.lessonId, downData.roomDownInfoList);
        }
    }
}
