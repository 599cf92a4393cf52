package com.dradenor.yike.mvp.plugin.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Pre-room page of a live or a mixed room that asks for the camera and microphone a class uses,
 * then goes on to the next step whatever the answer.
 */
public class PermissionActivity extends Activity {

    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST = 1;

    /** True while the class's camera or microphone permission is missing. */
    public static boolean isEnterPermission(Activity activity) {
        return activity != null && !PermissionCheck.hasPermissions(activity, PERMISSIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEnterPermission(this)) {
            requestPermissions(PERMISSIONS, REQUEST);
        } else {
            next();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        next();
    }

    private void next() {
        DownData data = DownData.fromIntent(getIntent());
        if (data != null && RoomData.isMixRoom(data.courseId, data.lessonId)) {
            MixPageDispatcher.getInstance().enterMixRoomDispatchPage(this, data.courseId, data.lessonId, "permission");
        } else if (data != null) {
            MvpPageDispatcher.getInstance().permissionCheckPageNextGo(this, data.courseId, data.lessonId, data.roomDownInfoList);
        }
        finish();
    }
}
