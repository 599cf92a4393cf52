/*
 * Unit checks on three helpers. The first is BitmapUtils, which packs raw byte triples into ARGB
 * ints and encodes BGR bytes as JPEG. The second is the saving of an NV21 preview frame as one
 * JPEG through ReadFileUtils and BitmapFileUtils. The third is CameraIntentBuilder, which turns
 * JSON arrays into typed intent extras. Native graphics mode gives real bitmap decoding, and
 * Nv21JpegShadow supplies YuvImage's JPEG encoding. count() tallies a two-byte marker to spot more
 * than one JPEG start.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.homework.activity.user.util.BitmapUtils;
import com.baidu.homework.common.camera.intent.CameraIntentBuilder;
import com.baidu.homework.common.camera.read.ReadFileUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The camera's pixel, file and intent rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21JpegShadow.class)
public class CameraRulesTest {

    @Test
    public void pixelBytesPackByTheirChannelOrder() {
        // In BGR order, bytes 10, 20, 30 become blue 10, green 20 and red 30, so 0xFF302010; in
        // RGB order the same bytes give 0xFF102030.
        byte[] triple = {0x10, 0x20, 0x30};
        // BGR: the first byte is blue
        assertEquals(0xFF302010, BitmapUtils.toPixelColors(triple, true)[0]);
        assertEquals(0xFF102030, BitmapUtils.toPixelColors(triple, false)[0]);
        // an incomplete last triple becomes a black pixel; nothing gives no pixels
        assertArrayEquals(new int[]{0xFF302010, 0xFF000000}, BitmapUtils.toPixelColors(new byte[]{0x10, 0x20, 0x30, 0x40}, true));
        assertNull(BitmapUtils.toPixelColors(new byte[0], true));
        // a blue BGR pixel stays blue through the JPEG
        byte[] jpeg = BitmapUtils.bgrToJpeg(new byte[]{(byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, 0, 0}, 2, 2);
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(0, 0);
        // Blue sits in bits 0..7 and red in bits 16..23; the thresholds allow for JPEG loss
        // instead of exact values.
        assertEquals(true, (pixel & 0xff) > 200 && ((pixel >> 16) & 0xff) < 60);
    }

    @Test
    public void aSavedPreviewFrameIsOneUprightJpeg() throws Exception {
        // previewSize is shared static state, and the saved JPEG's size follows it.
        CameraConfig.previewSize.set(32, 24);
        byte[] nv21 = new byte[32 * 24 * 3 / 2];
        // 32*24*3/2 = 1152 bytes, all 128, make a colourless mid-grey frame.
        Arrays.fill(nv21, (byte) 128);
        File file = ReadFileUtils.saveCompressed(nv21, "read_pic_1", 70);
        byte[] bytes = Files.readAllBytes(file.toPath());
        // nothing follows the image's end marker
        assertEquals((byte) 0xD9, bytes[bytes.length - 1]);
        // Exactly one 0xFF 0xD8 pair means a single JPEG start marker.
        assertEquals(1, count(bytes, (byte) 0xFF, (byte) 0xD8));
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Width 24 and height 32 are the 32 by 24 frame turned a quarter turn, which is what
        // upright means here.
        assertEquals(24, bitmap.getWidth());
        assertEquals(32, bitmap.getHeight());

        File original = BitmapFileUtils.saveCompressed(nv21, "jzl_ogl_pic.jpg", RuntimeEnvironment.getApplication().getCacheDir().getPath(), 20);
        byte[] saved = Files.readAllBytes(original.toPath());
        assertEquals(1, count(saved, (byte) 0xFF, (byte) 0xD8));
    }

    private static int count(byte[] bytes, byte a, byte b) {
        int n = 0;
        // Stopping at i + 1 < length keeps bytes[i + 1] in range; overlapping matches are each
        // counted.
        for (int i = 0; i + 1 < bytes.length; i++) {
            if (bytes[i] == a && bytes[i + 1] == b) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void cameraIntentCarriesTheQrCodesAndPagesOfTheRequest() throws Exception {
        Intent intent = new CameraIntentBuilder(RuntimeEnvironment.getApplication())
                .setQrcodeStrs(new JSONArray("[\"KQYS\",7]")).setPages(new JSONArray("[3,\"4\"]")).getIntent();
        assertArrayEquals(new String[]{"KQYS", "7"}, intent.getStringArrayExtra("INPUT_QRCODE_STRS"));
        assertArrayEquals(new int[]{3, 4}, intent.getIntArrayExtra("INPUT_PAGES"));
        // An empty QR array leaves the extra absent rather than empty.
        assertNull(new CameraIntentBuilder(RuntimeEnvironment.getApplication()).setQrcodeStrs(new JSONArray())
                .getIntent().getStringArrayExtra("INPUT_QRCODE_STRS"));
    }
}
