/*
 * Returns a picture from a photo screen to Flutter as Base64 text. handleActivityResult passes
 * each activity result to PhotoCameraService. The file that the service returns is read and
 * encoded in a background task. The post step then sends {"image": ...} through the stored
 * callback and clears it. If the callback is null when the image is ready, nothing is sent.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.baidu.homework.livecommon.task.TaskExecutor;
import com.baidu.homework.router.service.photo.PhotoCameraService;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.service.locator.ServiceLocator;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class PhotoCameraAction extends ActivityResultAction {

    /**
     * Cleared after one reply, so a later result sends nothing unless the callback is set again.
     */
    protected IFlutterReturnCallback callback;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FlutterLogger.info("FlutterPhotoCameraAction","onActivityResult");

        // The service receives every result, whatever its request code; the check for 1000 only
        // comes after this call.
        ServiceLocator.get(PhotoCameraService.class).onActivityResult(activity, requestCode, resultCode, data, new PhotoCameraService.Callback<File>() {
            @Override
            public void callback(final File file) {
                // Encode the image off the main thread, then hand it back to Flutter.
                TaskExecutor.execute(new TaskExecutor.Task<String>() {
                    @Override
                    public String work() {
                        return readImageBase64();
                    }
                    private String readImageBase64() {
                        // A null, missing or non-regular file yields an empty string, and that
                        // empty string is still sent as the image.
                        if (file == null || !file.isFile() || !file.exists()) {
                            return "";
                        }
                        try {
                            byte[] buffer = null;
                            try {
                                FileInputStream fins = new FileInputStream(file);
                                // The buffer is sized by available() and filled by a single read
                                // call. An IOException leaves the buffer null, which returns an
                                // empty string below.
                                buffer = new byte[fins.available()];
                                fins.read(buffer);
                                fins.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (buffer == null || buffer.length <= 0) {
                                return "";
                            }
                            // Base64.DEFAULT wraps its output with line breaks, and those breaks
                            // reach Flutter as part of the string.
                            return android.util.Base64.encodeToString(buffer, Base64.DEFAULT);

                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        return "";
                    }

                    @Override
                    public void post(String imageBase64) {
                        // Runs with the result of work(). If building or sending the reply fails,
                        // the error is printed and the callback stays set.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("image", imageBase64);
                            if (PhotoCameraAction.this.callback != null) {
                                PhotoCameraAction.this.callback.resultCall(object.toString());
                            }
                            PhotoCameraAction.this.callback = null;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        });

        // Request 1000 (getPhoto and getCamera start their screens with it) is claimed as handled
        // here; any other code falls through to the parent.
        if (requestCode == 1000) {
            return true;
        }

        return super.handleActivityResult(activity,requestCode,resultCode,data);
    }
}
