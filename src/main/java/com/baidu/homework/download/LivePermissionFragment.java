/*
 * A viewless fragment that requests the host activity's permissions each time it starts and
 * reports the outcome to the PermissionCallback. onGranted is called only when every result is
 * granted; onDenied is called on the first refusal. The request happens only inside a
 * LiveDownloadBaseActivity, which supplies the permission list.
 */
package com.baidu.homework.download;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.baseroom.callback.PermissionCallback;

/**
 * The download screen's permission page: asks for the screen's permissions and reports granted or denied.
 */
public class LivePermissionFragment extends Fragment {
    public static final Companion Companion = new Companion();
    /**
     * Request code that ties onRequestPermissionsResult to this fragment's own request.
     */
    private static final int REQUEST = 0x2d1;
    private PermissionCallback permissionCallback;

    public static final class Companion {
        public LivePermissionFragment newInstance(boolean fromSetting) {
            return new LivePermissionFragment();
        }
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof LiveDownloadBaseActivity) {
            // onStart runs every time the fragment starts, so coming back to the page repeats the
            // request.
            requestPermissions(((LiveDownloadBaseActivity) getActivity()).getPermissions(), REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other requests, or arriving with no callback set, are dropped.
        if (requestCode != REQUEST || permissionCallback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            // An interrupted request decides nothing; onStart asks again.
            return;
        }
        // One refusal is enough: results {granted, denied} call onDenied once and skip onGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onDenied();
                return;
            }
        }
        permissionCallback.onGranted();
    }
}
