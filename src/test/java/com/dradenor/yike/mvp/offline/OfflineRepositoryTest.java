/*
 * Checks that OfflineRepository.getOfflineUrl resolves a resource id through the video cache table
 * that DatabaseInitTask opens. One row points to an existing file and one to a path that does not
 * exist, and a third id has no row at all. Only the row whose file exists yields its path; the
 * other two yield null.
 */
package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.launch.tasks.DatabaseInitTask;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.yike.mvp.offline.repository.OfflineRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The offline repository finds a cached lesson's video through the video cache table the start opens. */
@RunWith(RobolectricTestRunner.class)
public class OfflineRepositoryTest {

    /**
     * getOfflineUrl is a Kotlin suspend function. runBlocking on an empty context runs it from
     * Java, and the lambda passes the continuation cont as its last argument.
     */
    private static String offlineUrl(String resourceId) throws InterruptedException {
        final VideoInfo info = new VideoInfo();
        info.resourceId = resourceId;
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> OfflineRepository.Companion.getInstance().getOfflineUrl(info, cont));
    }

    @Test
    public void cachedVideoIsFoundByResourceIdAndMissingOneGivesNull() throws Exception {
        new DatabaseInitTask().initDatabase();
        // The file is really written, so r1 resolves to a path that exists on disk.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "r1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoCacheModel other = new VideoCacheModel();
        other.resourceId = "r0";
        other.filePath = "/nowhere/r0.mp4";
        DatabaseManager.insertAndGet(other);
        VideoCacheModel row = new VideoCacheModel();
        row.resourceId = "r1";
        row.filePath = video.getAbsolutePath();
        DatabaseManager.insertAndGet(row);

        assertEquals(video.getAbsolutePath(), offlineUrl("r1"));
        // A row whose file is missing gives null, the same as having no row at all.
        assertNull(offlineUrl("r0"));
        assertNull(offlineUrl("r2"));
    }
}
