package com.dradenor.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's page in the system settings, where the user can grant permissions; its result comes back to the
 * activity under the given request code.
 */
public class SettingPage {
    private final Activity mActivity;

    public SettingPage(Activity activity) {
        mActivity = activity;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivityForResult(intent, requestCode);
    }
}
