/*
 * Pulls the teacher's stream from the video player presenter while the lesson is online, and hands
 * one surface per listened area type to that type's listeners. A user status listener drives it:
 * an online lesson with nothing pulled starts a pull, and any other status lets the stream go.
 * Each pull first drops the previous subscription and its surfaces, then subscribes once per
 * listened type. onDestroy detaches the status listener, lets go of the stream and forgets all
 * listeners.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pulls the teacher's mixed stream from the real-time engine once the lesson is on, one surface per
 * area that listens (1 avatar area, 2 course area), and hands each surface to that area.
 */
public class MixTeacherStreamService extends AbsComponentService implements IMixTeacherStreamService {

    private final UserStatusManager userStatusManager;
    private final MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Listeners per area type; insertion order sets the order in which types are subscribed during
     * a pull.
     */
    private final Map<Integer, List<StreamEventListener>> listeners = new LinkedHashMap<>();
    private final Map<Integer, SurfaceView> surfaces = new LinkedHashMap<>();
    /**
     * Non-null exactly while a stream is subscribed; the lesson listener and switchDefinition read
     * it to tell whether a pull is active.
     */
    private String pulledStreamId;
    /**
     * Empty for the default, else ":" plus the chosen type, appended to the area type as the
     * subscribe key: type 2 with "hd" gives "2:hd".
     */
    private String definition = "";

    private UserStatusManager.DefaultUserStatusChangeListenerImpl lessonListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        @Override
        public void onLessonStatusUpdate() {
            // the stream is pulled when the lesson goes on, and let go when it goes off
            if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                // Only the first online update pulls; later updates while online keep the stream
                // already pulled.
                if (pulledStreamId == null) {
                    pullTeacherStream();
                }
            } else {
                unsubscribe();
            }
        }
    };

    public MixTeacherStreamService(CoreType coreType, UserStatusManager userStatusManager,
                                   MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(coreType);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = videoPlayerPresenter;
        userStatusManager.addChangeListener(lessonListener);
    }

    @Override
    public void addListener(int type, StreamEventListener listener) {
        List<StreamEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
        // A listener joining after a pull gets the existing surface at once instead of waiting for
        // the next pull.
        SurfaceView surface = surfaces.get(type);
        if (surface != null) {
            listener.onGenerateSurfaceView(surface);
        }
    }

    @Override
    public SurfaceView getSurface(int type) {
        return surfaces.get(type);
    }

    @Override
    public void pullTeacherStream() {
        UserStatusManager.TeacherInfo teacher = userStatusManager.getTeacherInfo();
        if (teacher == null || TextUtils.isEmpty(teacher.streamId)) {
            return;
        }
        // Drops the earlier subscription first, so a repeated pull or a definition switch never
        // keeps two.
        unsubscribe();
        pulledStreamId = teacher.streamId;
        for (Map.Entry<Integer, List<StreamEventListener>> e : listeners.entrySet()) {
            SurfaceView surface = videoPlayerPresenter.subscribeStreamId(pulledStreamId, e.getKey() + definition);
            if (surface == null) {
                continue;
            }
            surfaces.put(e.getKey(), surface);
            // Iterates over a copy, so a listener that registers from inside the callback cannot
            // break this loop.
            for (StreamEventListener l : new ArrayList<>(e.getValue())) {
                l.onGenerateSurfaceView(surface);
            }
        }
    }

    @Override
    public void switchDefinition(String definitionType) {
        // A null type restores the default key. The pull is redone only while one is active;
        // otherwise the suffix waits for the next pull.
        definition = definitionType == null ? "" : ":" + definitionType;
        if (pulledStreamId != null) {
            pullTeacherStream();
        }
    }

    private void unsubscribe() {
        if (pulledStreamId != null) {
            videoPlayerPresenter.unsubscribeStreamId(pulledStreamId);
            pulledStreamId = null;
        }
        surfaces.clear();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        userStatusManager.removeChangeListener(lessonListener);
        unsubscribe();
        listeners.clear();
    }
}
