/*
 * Decodes the image at the given path and turns it, then either shows it with cancel and confirm
 * buttons or confirms straight away. confirm cuts, scales down and compresses the kept bitmap,
 * then finishes with the bytes.
 */
package com.baidu.homework.common.camera.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.homework.common.camera.bitmap.BitmapUtils;

import java.io.ByteArrayOutputStream;

/**
 * The crop page: shows the photo turned by the given angle and, on confirm, answers it cut to the crop ratio
 * (width / height, centred; Float.MAX_VALUE keeps the whole picture), at most INPUT_PHOTO_WIDTH wide, as a JPEG of
 * INPUT_PHOTO_QUALITY under RESULT_DATA_IMAGE_DATA. With INPUT_NO_NEED_CROP it answers at once.
 */
public class PhotoCropActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Bitmap source = BitmapFactory.decodeFile(in.getStringExtra("INPUT_IMAGE_PATH"));
        // An unreadable or missing file cancels before any screen is shown.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        bitmap = BitmapUtils.rotateBitmap(source, in.getIntExtra("INPUT_ROTATE_ANGLE", 0));
        if (in.getBooleanExtra("INPUT_NO_NEED_CROP", false)) {
            confirm();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        bar.addView(cancel);
        bar.addView(ok);
        root.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void confirm() {
        Intent in = getIntent();
        Bitmap out = cut(bitmap, in.getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE));
        int maxWidth = in.getIntExtra("INPUT_PHOTO_WIDTH", 0);
        // Scales only down and keeps the aspect: 2000x1500 with width 1000 gives 1000 x
        // 1500*1000/2000 = 1000x750. A missing or zero width means no limit.
        if (maxWidth > 0 && out.getWidth() > maxWidth) {
            out = Bitmap.createScaledBitmap(out, maxWidth, Math.max(1, out.getHeight() * maxWidth / out.getWidth()), true);
        }
        int quality = in.getIntExtra("INPUT_PHOTO_QUALITY", 85);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A quality outside 1..100 falls back to 85.
        out.compress(Bitmap.CompressFormat.JPEG, quality > 0 && quality <= 100 ? quality : 85, stream);
        Intent result = new Intent();
        result.putExtra("RESULT_DATA_IMAGE_DATA", stream.toByteArray());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Keeps the side that fits whole and trims the other evenly. At ratio 1, 4000x3000 is wider
     * (1.33 > 1), so the width becomes round(3000*1) = 3000, taken from x = 500. 3000x4000 keeps
     * its width and cuts the height to 3000, taken from y = 500. A non-positive ratio also keeps
     * the whole picture.
     */
    static Bitmap cut(Bitmap b, float ratio) {
        if (ratio <= 0 || ratio == Float.MAX_VALUE) {
            return b;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        if ((float) w / h > ratio) {
            int nw = Math.max(1, Math.round(h * ratio));
            return Bitmap.createBitmap(b, (w - nw) / 2, 0, nw, h);
        }
        int nh = Math.max(1, Math.round(w / ratio));
        return Bitmap.createBitmap(b, 0, (h - nh) / 2, w, nh);
    }
}
