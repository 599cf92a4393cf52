/*
 * Binds one course made of two cached videos through OfflineCourseAdapter by hand, with no
 * RecyclerView. It checks the title, the teacher and assistant groups, the download text, and
 * which items a refresh removes.
 */
package com.dradenor.yike.mvp.offline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoTeacherInfo;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.model.OfflineListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The offline course list: a cached course shows as one row with its teacher and size. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseAdapterTest {

    @Test
    public void cachedCourseShowsAsARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout passed in is the course row layout whose views the holder exposes.
        OfflineCourseAdapter adapter = new OfflineCourseAdapter(1080, activity, R.layout.mvp_item_offline_course);
        VideoInfo done = new VideoInfo();
        // State 4 counts as downloaded and the state-1 video does not, so the row reads one lesson
        // downloaded.
        done.state = 4;
        done.downloadSize = 2048;
        done.teacherInfo = new VideoTeacherInfo();
        VideoTeacherInfo.TeacherListItem teacher = new VideoTeacherInfo.TeacherListItem();
        teacher.teacherName = "Wang";
        done.teacherInfo.mainTeacherList.add(teacher);
        VideoInfo loading = new VideoInfo();
        loading.state = 1;
        OfflineListItem course = new OfflineListItem(7);
        // Angle brackets must come through as plain text, and the title must not contain '&nbsp;'.
        course.setCourseName("Math <A>");
        course.setCourseTag("Tag");
        course.getVideoInfos().addAll(Arrays.asList(done, loading));
        course.setSpaceLong(2048);
        adapter.refresh(Arrays.asList(course));

        FrameLayout parent = new FrameLayout(activity);
        // The holder is created and bound directly, and then cast to the adapter's Holder type to
        // reach its views.
        RecyclerView.ViewHolder vh = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(vh, 0);
        OfflineCourseAdapter.Companion.Holder holder = (OfflineCourseAdapter.Companion.Holder) vh;
        String title = holder.getTvTitle().getText().toString();
        assertTrue(title, title.endsWith("Math <A>"));
        assertFalse(title, title.contains("&nbsp;"));
        assertEquals("Wang", holder.getTvTeacherName().getText().toString());
        assertEquals(View.VISIBLE, holder.getGroupTeacher().getVisibility());
        // No assistant is set, so the assistant group is hidden.
        assertEquals(View.GONE, holder.getGroupAssistant().getVisibility());
        assertTrue(holder.getTvDownState().getText().toString().startsWith("已下载1节课 "));

        // An item with the shown course id 7 is kept on refresh, and one with id 8 is removed.
        assertFalse(adapter.shouldRemoveWhenRefresh(new OfflineListItem(7)));
        assertTrue(adapter.shouldRemoveWhenRefresh(new OfflineListItem(8)));
    }
}
