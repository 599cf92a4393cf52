/*
 * Starts the picture-detection debug activity with an intent that names its class as a string and
 * clicks its init button. It waits for the SDK state to reach 0 and checks the state button's
 * label. It then runs detection on a generated NV21 frame and checks that the rectify button
 * reports the corrected image's length. tearDown releases the SDK so its state does not reach the
 * next test.
 */
package com.baidu.homework.debug.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.baidu.homework.base.TestSupport;
import com.dradenor.picdetect.PicDetectTest;
import com.dradenor.picdetect.ZYBLiveImageDetectTool;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture-detection debug page, started by its declared name: init, state, then the rectified image of a detected page. */
@RunWith(RobolectricTestRunner.class)
public class PicDetectTestActivityTest {
    @After
    public void tearDown() {
        ZYBLiveImageDetectTool.releaseSDK();
    }

    @Test
    public void theDebugPageInitsTheSdkAndShowsTheRectifiedPage() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.baidu.homework.debug.activity.PicDetectTestActivity");
        PicDetectTestActivity page = Robolectric.buildActivity(PicDetectTestActivity.class, intent).setup().get();
        page.findViewById(R.id.sample_text2).performClick();
        // Init finishes asynchronously, so poll until the state reads 0 before asking the page for
        // it.
        TestSupport.waitFor(() -> ZYBLiveImageDetectTool.getSDKState() == 0);
        Button state = page.findViewById(R.id.sample_text3);
        state.performClick();
        assertEquals("SDK初始化状态:0", state.getText().toString());

        int w = 64;
        int h = 48;
        byte[] nv21 = PicDetectTest.frame(10, 8, 53, 39);
        // The first call's result is not checked; the second one's code must be 0.
        ZYBLiveImageDetectTool.pictureDetect(nv21, w, h, 1002);
        assertEquals(0, ZYBLiveImageDetectTool.pictureDetect(nv21, w, h, 1002).code);
        Button rectified = page.findViewById(R.id.sample_text5);
        rectified.performClick();
        // The expected length is 44 * 32 * 3, that is 4224.
        assertEquals("校准后的图片数组长度:" + (44 * 32 * 3), rectified.getText().toString());
    }
}
