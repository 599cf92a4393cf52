/*
 * Checks the liveCameraSavedPic page call in a cache hybrid activity. A lookup by interactId
 * returns the cached picture's path with the photoId it was given. A clearCache call deletes the
 * file and empties the cache entry, and a later lookup then fails with status -1. All three calls
 * act on one cached file, so their order matters.
 */
package com.dradenor.yike.mvp.actions;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.cache.LiveCameraCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A page asks for the picture the live camera cached for an interaction, then clears it. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraSavedPicActionTest {

    @Test
    public void cachedPictureIsAnsweredThenCleared() throws Exception {
        LiveCacheHybridActivity activity = Robolectric.buildActivity(LiveCacheHybridActivity.class, new LiveCacheHybridActivity.IntentBuilder(
                RuntimeEnvironment.getApplication()).setUrl("https://page.example/live").build()).setup().get();
        HybridWebView page = activity.getWebView();
        // The picture is placed where the cache finds it by interactId: under image/live_camera,
        // named q1.jpg.
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "image/live_camera/q1.jpg");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{1, 2, 3});
        }

        // The reply echoes interactId and photoId and adds the file's absolute path.
        JSONObject got = new JSONObject(replyOf(callFromPage(page, "liveCameraSavedPic", "{\"interactId\":\"q1\",\"photoId\":5,\"noNeedCut\":1}", "a"), "a"));
        assertEquals("q1", got.getString("interactId"));
        assertEquals(pic.getAbsolutePath(), got.getString("localFile"));
        assertEquals(5, got.getInt("photoId"));

        JSONObject cleared = new JSONObject(replyOf(callFromPage(page, "liveCameraSavedPic", "{\"clearCache\":1,\"interactIdList\":[\"q1\"]}", "b"), "b"));
        // Status 0 marks a successful clear; the file is then gone and the cache answers an empty
        // path.
        assertEquals(0, cleared.getInt("status"));
        assertTrue(!pic.exists());
        assertEquals("", LiveCameraCache.getCachedPath("q1"));

        JSONObject none = new JSONObject(replyOf(callFromPage(page, "liveCameraSavedPic", "{\"interactId\":\"q1\"}", "c"), "c"));
        // After clearing, the same lookup answers status -1 instead of a path.
        assertEquals(-1, none.getInt("status"));
    }
}
