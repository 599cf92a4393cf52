/*
 * On construction adds one text view to the given container holding the assistant's short name
 * from the cached room data. When the cache has no entry for the course and lesson, the view is
 * still added but left blank.
 */
package com.dradenor.yike.mvp.mix.service.assist;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The assistant teacher of the mixed room, shown by name (from the room data) in its area.
 */
public class AssistOnlineComponentServiceImpl extends AbsComponentService {

    public AssistOnlineComponentServiceImpl(CoreType coreType, ViewGroup container, long courseId, long lessonId) {
        super(coreType);
        // Read once at construction, so the name does not follow later cache updates.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        TextView nameView = new TextView(container.getContext());
        if (initroom != null) {
            nameView.setText(initroom.studentInfo.assistantInfo.assistantShortName);
        }
        container.addView(nameView);
    }
}
