/*
 * Drives the reading-photo preview screen under Robolectric. Three JPEGs of different sizes are
 * written to the cache directory and passed in as miniImage extras, and a mock server answers each
 * upload with a pid taken from the request body size. The test deletes the shown photo through its
 * confirmation dialog, then submits the rest. It waits for the activity to finish and checks the
 * result code, the returned list and the order of its pids.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.read.OnlineImageInfo;
import com.baidu.homework.common.camera.read.ReadPreviewActivity;
import com.baidu.homework.common.camera.read.miniImage;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The reading photos' preview: delete a photo, then submit the rest, which come back uploaded in order. */
@RunWith(RobolectricTestRunner.class)
public class ReadPreviewTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            // the picture's id is its upload's size, so each photo answers its own pid
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"pid\":\"p" + request.getBodySize()
                    + "\",\"url\":\"u\",\"width\":3,\"height\":4}}");
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * The size sets both sides and the colour, so each photo has different content: 16 gives a
     * 16×16 image filled with 0xFF000000 | 16000, that is 0xFF003E80.
     */
    private static String photo(String name, int size) throws Exception {
        return TestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), size, size,
                0xFF000000 | size * 1000).getPath();
    }

    /**
     * Idles the main looper so the dialog is shown, clicks its positive button, then idles again
     * so work posted by the click runs before the test goes on; the latest dialog must be an
     * AlertDialog.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletedPhotoIsGoneAndTheRestComeBackUploadedInOrder() throws Exception {
        ArrayList<miniImage> photos = new ArrayList<>();
        photos.add(new miniImage(photo("a", 8)));
        photos.add(new miniImage(photo("b", 16)));
        photos.add(new miniImage(photo("c", 24)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPreviewActivity.class)
                .putExtra("read_type", 2).putExtra("read_max_num", 3)
                .putParcelableArrayListExtra("picPaths", photos).putExtra("read_select_num", 0);
        ReadPreviewActivity preview = Robolectric.buildActivity(ReadPreviewActivity.class, intent).setup().get();

        // The delete acts on the photo shown first, photo a, whose file the assertion below checks
        // is gone once confirmed.
        preview.findViewById(R.id.iv_read_pre_delete).performClick();
        confirm();
        assertFalse(new File(photos.get(0).getImgPath()).exists());

        preview.findViewById(R.id.pre_read_submit).performClick();
        confirm();
        // Uploads finish in the background, so poll until the activity is finishing before reading
        // its result.
        TestSupport.waitFor(preview::isFinishing);
        assertTrue(preview.isFinishing());
        assertEquals(3003, shadowOf(preview).getResultCode());
        ArrayList<OnlineImageInfo> uploaded = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("pidPaths");
        // Three photos less the deleted one leave two uploads.
        assertEquals(2, uploaded.size());
        // in photo order: the smaller picture b before c
        assertTrue(Long.parseLong(uploaded.get(0).getPid().substring(1)) < Long.parseLong(uploaded.get(1).getPid().substring(1)));
    }
}
