/*
 * Hands the shot to the system image-capture app. createIntent fixes the output path from the
 * photo type. onCreate passes that file to the camera app as a FileProvider uri with read and
 * write grants. onActivityResult turns the camera app's answer into RESULT_OK only when the file
 * has content.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.baidu.homework.common.photo.core.PhotoFiles;
import com.baidu.homework.common.utils.ShareProviderConfig;

import java.io.File;

/**
 * Takes the photo with the system camera app when the app's own camera can't be used: the picture is written to the
 * photo file of the given source, and RESULT_OK means it is there.
 */
public class SystemCameraActivity extends Activity {
    static final String EXTRA_PHOTO_PATH = "photo_path";
    static final String EXTRA_FROM = "from";
    private static final int REQUEST_CAPTURE = 1;

    public static Intent createIntent(Context context, Enum<?> type, String fromTag) {
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, PhotoFiles.getDefaultPhotoFile(type).getAbsolutePath());
        intent.putExtra(EXTRA_FROM, fromTag);
        return intent;
    }

    public static Intent createIntent(Context context, Enum<?> type) {
        return createIntent(context, type, "");
    }

    private File photoFile() {
        return new File(getIntent().getStringExtra(EXTRA_PHOTO_PATH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the capture request is already out, so it is not sent again; its result
        // still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        File file = photoFile();
        // The old file is deleted first so that a leftover picture can't pass the length check in
        // onActivityResult.
        file.getParentFile().mkdirs();
        file.delete();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(this, ShareProviderConfig.authority, file);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = photoFile();
        // A missing file has length 0, so an OK answer without a written picture still counts as
        // cancelled.
        setResult(resultCode == RESULT_OK && file.length() > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
