/*
 * Seeds the video cache table through DatabaseManager, then opens the offline list through
 * IOfflineCourseRouteService from a plain page. Each test initializes the database before it
 * inserts rows. The tests check the grouped course rows, the used-space label, the lesson page
 * reached from a row, and deleting a selected course. Rows are found by waiting for a title
 * TextView and walking up to its row view.
 */
package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.launch.tasks.DatabaseInitTask;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The offline course list, opened from its route: the offline downloads by course, their lessons, deleting a course. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseActivityTest {

    /**
     * Inserts one cached video row: lessonId becomes the task id, and the resource id is lessonId
     * prefixed with 'r'. Rows with the same courseId make up one course row, and state and
     * downloadSize feed that row's download text and the used space.
     */
    private static void download(String lessonId, long courseId, String courseName, int state, long size) {
        VideoCacheModel row = new VideoCacheModel();
        row.taskId = lessonId;
        row.resourceId = "r" + lessonId;
        row.videoName = "video " + lessonId;
        row.courseId = courseId;
        row.courseName = courseName;
        row.state = state;
        row.downloadSize = size;
        DatabaseManager.insertAndGet(row);
    }

    /** Opens yike://offline/list from a page through the service registry, as the app does; answers the list. */
    private static OfflineCourseActivity openRoute() {
        // A plain Activity is the page the route is opened from; the service starts the list from
        // it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().getService(IOfflineCourseRouteService.class).invokeService(home, Uri.parse("yike://offline/list"));
        // The service starts the list with an intent, so the intent is read from the host's
        // shadow.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineCourseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OfflineCourseActivity.class, intent).setup().get();
    }

    /** The row of the course titled name. */
    private static View row(Activity list, String name) throws InterruptedException {
        View root = list.getWindow().getDecorView();
        // The title may carry text before the course name, so only its end is matched.
        Predicate<TextView> title = v -> v.getId() == R.id.tvTitle && v.getText().toString().endsWith(name);
        // Rows load asynchronously, so this polls until the title appears.
        TestSupport.waitFor(() -> TestSupport.find(root, TextView.class, title) != null);
        // The title's grandparent is the row view whose click the tests use.
        return (View) TestSupport.find(root, TextView.class, title).getParent().getParent();
    }

    @Test
    public void routeOpensTheOfflineCourseList() throws Exception {
        new DatabaseInitTask().initDatabase();
        OfflineCourseActivity list = openRoute();
        TextView space = list.findViewById(R.id.tvSpace);
        // With no downloads, the used-space text ends with a zero-byte amount.
        TestSupport.waitFor(() -> space.getText().toString().endsWith("已用：0B"));
    }

    @Test
    public void downloadsShowByCourseAndARowOpensItsLessons() throws Exception {
        new DatabaseInitTask().initDatabase();
        // Rows in state 4 count as downloaded and the state-1 row does not, so Math shows one
        // lesson of 1.0K.
        download("11", 7, "Math", 4, 1024);
        download("12", 7, "Math", 1, 0);
        download("21", 9, "Art", 4, 2048);
        // Every request gets the same list of lessons 11 and 12.
        MockWebServer server = TestSupport.startServer(request -> new MockResponse().setBody(
                "{\"errNo\":0,\"data\":{\"lessonList\":[{\"lessonId\":11,\"lessonName\":\"L1\"},{\"lessonId\":12,\"lessonName\":\"L2\"}]}}"));
        try {
            OfflineCourseActivity list = openRoute();
            View math = row(list, "Math");
            assertNotNull(TestSupport.findText(math, "已下载1节课 1.0K"));
            assertNotNull(TestSupport.findText(row(list, "Art"), "已下载1节课 2.0K"));
            String space = ((TextView) list.findViewById(R.id.tvSpace)).getText().toString();
            // 1024 + 2048 = 3072 bytes, shown as 3.0K; the state-1 row adds 0.
            assertTrue(space, space.endsWith("已用：3.0K"));

            // Clicking Math starts the lesson page, which asks the server for course 7's lessons.
            math.performClick();
            Intent lessons = shadowOf(list).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(OfflineLessonActivity.class, lessons).setup().get();
            // The lesson list loads asynchronously; L1 shows with the downloaded mark.
            TestSupport.waitFor(() -> TestSupport.findText(page.getWindow().getDecorView(), "L1 已下载") != null);
            assertNotNull(TestSupport.findText(page.getWindow().getDecorView(), "L2"));
            assertTrue(server.takeRequest().getBody().readUtf8().contains("courseId=7"));
            // restored after the process ended, with no course clicked: the page closes
            OfflineCache.getInstance().clickItem = null;
            // The same intent builds the page a second time.
            assertTrue(Robolectric.buildActivity(OfflineLessonActivity.class, lessons).setup().get().isFinishing());
        } finally {
            // Stops this test's own server even when an assertion fails.
            TestSupport.stopServer(server);
        }
    }

    @Test
    public void aSelectedCourseIsDeletedWithItsDownloads() throws Exception {
        new DatabaseInitTask().initDatabase();
        download("11", 7, "Math", 4, 1024);
        download("21", 9, "Art", 4, 2048);
        OfflineCourseActivity list = openRoute();
        View art = row(list, "Art");
        // The edit button switches the list to selection, so the row click selects Art instead of
        // opening it.
        TestSupport.findText(list.getWindow().getDecorView(), "编辑").performClick();
        art.performClick();
        list.findViewById(R.id.btnDelete).performClick();
        RecyclerView courses = list.findViewById(R.id.rvCourse);
        // Deletion completes asynchronously; this waits until one course row is left.
        TestSupport.waitFor(() -> courses.getAdapter().getItemCount() == 1);
        assertEquals(1, VideoInfoManager.getInstance().getVideoInfoList().size());
        // Only the Math download of course 7 is left.
        assertEquals(7, VideoInfoManager.getInstance().getVideoInfoList().get(0).courseId);
    }
}
