/*
 * Covers NewYKCameraActivity, the manual camera screen. A page's chooseImage with camera_style
 * manual starts it, a tap on the drag touch view shoots, and the page receives the stored photo's
 * local id. PictureCamera replaces takePicture so that a shot yields a small grey JPEG at once.
 * Other tests check three more cases. Leaving out the optional lists still opens the camera. An
 * unreadable gallery result still reopens the camera on resume. A denied permission leads through
 * two dialogs to the app's settings. setUp adds a back camera and grants camera permission;
 * tearDown clears the camera info.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.ui.widget.HybridBridgeTest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.R;
import com.syronix.camel.ZybCameraView;
import com.syronix.camel.cameraview.CameraStateRecorder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** Manual capture on the new camera screen, opened by a page's chooseImage: a tap shoots, the photo is compressed and handed back as a local id. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManualCaptureTest.PictureCamera.class)
public class ManualCaptureTest {

    /** The device camera: its picture is a small JPEG. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to; it is handed to the jpeg callback as the camera
         * argument.
         */
        @RealObject
        Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Each call builds a fresh 40 by 30 grey bitmap and compresses it at quality 90.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF808080);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter callback runs first when one is given; the raw callback is ignored, and
            // only the jpeg callback gets data.
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Before
    public void setUp() {
        TestSupport.addBackCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void aPageAskingForTheManualCameraGetsTheTakenPhotosLocalId() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new HybridWebView(host);
        // Empty lists with camera_style manual make the page start the new camera screen.
        HybridBridgeTest.callFromPage(page, "chooseImage", "{\"camera_style\":\"manual\",\"qrcode_strs\":[],\"pages\":[]}", "cb");
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NewYKCameraActivity.class.getName(), request.intent.getComponent().getClassName());

        NewYKCameraActivity camera = Robolectric.buildActivity(NewYKCameraActivity.class, request.intent).setup().get();
        ZybCameraView view = camera.findViewById(R.id.zyb_camera_view);
        // The camera view's first child is its preview SurfaceView; calling surfaceCreated by hand
        // does what a real surface would trigger, which Robolectric never creates.
        SurfaceView surface = (SurfaceView) ((ViewGroup) view).getChildAt(0);
        view.surfaceCreated(surface.getHolder());
        // Moving the looper clock on 3 s lets delayed start-up work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        camera.findViewById(R.id.drag_touch_view).performClick();
        // Each round moves the looper clock on 100 ms, so delayed steps after the shot can run
        // until the screen finishes.
        TestSupport.waitFor(camera::isFinishing, Duration.ofMillis(100));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String localId = shadowOf(camera).getResultIntent().getStringExtra("localId");
        assertNotNull(LocalImageStore.INSTANCE.getLocalFile(localId));

        page.onActivityResult(host, request.requestCode, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        JSONObject reply = new JSONObject(HybridBridgeTest.replyOf(shadowOf(page).getLastEvaluatedJavascript(), "cb"));
        // chooseImage answers code 0, with the id first in data.local_ids.
        assertEquals(0, reply.getInt("code"));
        assertEquals(localId, reply.getJSONObject("data").getJSONArray("local_ids").getString(0));
    }

    /**
     * Builds a throwaway host and page, sends a manual chooseImage with no lists, and returns the
     * intent that was started, so tests get the screen's real launch intent.
     */
    private static Intent cameraIntent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBridgeTest.callFromPage(new HybridWebView(host), "chooseImage", "{\"camera_style\":\"manual\"}", "cb");
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPageLeavingOutTheOptionalListsStillGetsTheCamera() throws Exception {
        assertEquals(NewYKCameraActivity.class.getName(), cameraIntent().getComponent().getClassName());
    }

    @Test
    public void aGalleryPictureThatCannotBeReadGivesTheCameraBack() throws Exception {
        // setup() takes the activity to resumed; pausing must then leave the recorder in the
        // closed state.
        ActivityController<NewYKCameraActivity> controller = Robolectric.buildActivity(NewYKCameraActivity.class, cameraIntent()).setup();
        controller.pause();
        assertEquals("closed", CameraStateRecorder.getInstance().getState());
        // Request code 101 with a content URI that nothing resolves acts as a gallery pick that
        // cannot be read; resume must still reopen the camera.
        controller.get().onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://missing/1")));
        controller.resume();
        assertEquals("opened", CameraStateRecorder.getInstance().getState());
    }

    @Test
    public void aDeniedCameraLeadsToTheAppsSettings() throws Exception {
        Intent request = cameraIntent();
        // Permission is denied after the intent is built but before the screen is created, so the
        // screen starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        NewYKCameraActivity camera = Robolectric.buildActivity(NewYKCameraActivity.class, request).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after each press so that the next dialog, and finally the settings
        // intent, get posted; the first dialog's positive button leads to the second.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(camera).getNextStartedActivity().getAction());
    }
}
