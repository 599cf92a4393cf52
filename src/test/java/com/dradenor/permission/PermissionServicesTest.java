/*
 * Exercises the permission check and apply services as looked up through ServiceFactory.
 * Robolectric's shadow application supplies the granted and denied permissions, and its shadow
 * activity records the intents that get started. The first test reads hasPermissions, strictCheck
 * and checkPermission with the camera granted and the microphone denied. The second test checks
 * the intent sent to open this app's system settings page.
 */
package com.dradenor.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.router.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The permission services, as their callers look them up: checks, requests and the system settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServicesTest {

    @Test
    public void requestAnswersGrantedOrTheDeniedOnes() {
        Application app = RuntimeEnvironment.getApplication();
        // Only Robolectric's shadow state decides what the services see; no prompt is shown.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        IPermissionCheckService check = ServiceFactory.getService(IPermissionCheckService.class);
        assertTrue(check.hasPermissions(Manifest.permission.CAMERA));
        // strictCheck is false as soon as one of the given permissions is denied, even though the
        // camera alone passes.
        assertFalse(check.strictCheck(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        IPermissionApplyService apply = ServiceFactory.getService(IPermissionApplyService.class);
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        // granted stays empty even though the camera is granted: with one permission denied, only
        // the denied one, RECORD_AUDIO, is reported.
        apply.checkPermission(granted::addAll, denied::addAll, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals("[]", granted.toString());
        assertEquals("[" + Manifest.permission.RECORD_AUDIO + "]", denied.toString());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The same lists are reused after the microphone is granted; granted now holds exactly
        // RECORD_AUDIO, showing that the earlier call added nothing to it.
        apply.checkPermission(granted::addAll, denied::addAll, Manifest.permission.RECORD_AUDIO);
        assertEquals("[" + Manifest.permission.RECORD_AUDIO + "]", granted.toString());
    }

    @Test
    public void settingsPageOpensForTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceFactory.getService(IPermissionApplyService.class).startSystemSettingPageForResult(activity, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 7 comes back unchanged on the started intent, so the activity's result can
        // be matched to this request.
        assertEquals(7, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // The data URI is "package:" plus the app's own package name, which points the details
        // page at this app.
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
    }
}
