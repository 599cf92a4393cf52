/*
 * Exercises several app prompts and screens under Robolectric: the real-name dialog's buttons, the
 * open-app hint's skip and cancel paths, the guide video dialog's finish button, display density
 * scaled from a design width, and the version label on the agreement screen. Each test builds its
 * own activity. Listener results are captured in one-element arrays or a list, because lambdas and
 * inner classes can only use effectively final locals.
 */
package com.baidu.homework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.activity.UserAgreementActivity;
import com.baidu.homework.common.dialog.OpenAppHint;
import com.baidu.homework.common.dialog.VideoGuideDialog;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.callback.api.LiveCallbacks;
import com.syronix.airclass.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The app's prompts and the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    /** A screen laid out for a design 960 dp wide, as the main screen is. */
    public static class DesignWidthActivity extends LiveBaseActivity implements LiveCallbacks {
        @Override
        public int getSizeInDp() {
            // Together with isBaseOnWidth returning true, this design width of 960 is what the
            // density test divides the pixel width by.
            return 960;
        }

        @Override
        public boolean isBaseOnWidth() {
            return true;
        }
    }

    @Test
    public void realNameDialogHandsOnTheTrimmedName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambdas below record their calls.
        final String[] name = new String[1];
        final boolean[] cancelled = new boolean[1];
        RealNameDialog dialog = new RealNameDialog.Builder(activity)
                .setPositiveButton("确定", (d, which, realName) -> name[0] = realName)
                .setNegativeButton("取消", (d, which) -> cancelled[0] = true)
                .build();
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edt_realname)).setText("  李雷 ");
        // The positive listener gets the entered name with its surrounding spaces trimmed.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("李雷", name[0]);
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void openAppHintAsksBeforeLeavingTheApp() throws Exception {
        // The activity is set up but not kept; the hint is given the application context.
        Robolectric.buildActivity(Activity.class).setup();
        final List<String> got = new ArrayList<>();
        OpenAppHint.Listener listener = new OpenAppHint.Listener() {
            @Override
            public void onCancel() {
                got.add("cancel");
            }

            @Override
            public void onConfirm() {
                got.add("confirm");
            }
        };
        // the page turned the prompt off: the app goes on at once
        OpenAppHint.show(RuntimeEnvironment.getApplication(), new JSONObject("{\"handlesURLScheme\":0}"), listener);
        // With handlesURLScheme 0 no dialog appears and onConfirm runs at once.
        assertEquals("[confirm]", got.toString());
        // Without that flag the dialog appears with the given content as its text.
        OpenAppHint.show(RuntimeEnvironment.getApplication(), new JSONObject("{\"dialogContent\":\"打开微信?\"}"), listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("打开微信?", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        // Cancel calls onCancel and dismisses the dialog.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[confirm, cancel]", got.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideVideoFinishClosesAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] finished = new boolean[1];
        VideoGuideDialog guide = new VideoGuideDialog();
        // show opens the dialog held in the guide's dialog field; the finish button runs the given
        // callback and dismisses it.
        guide.show(activity, () -> finished[0] = true);
        assertTrue(guide.dialog.isShowing());
        guide.dialog.findViewById(R.id.bt_guide_finish).performClick();
        assertTrue(finished[0]);
        assertFalse(guide.dialog.isShowing());
    }

    @Test
    public void screenDensityFollowsTheDesignWidth() {
        DesignWidthActivity activity = Robolectric.buildActivity(DesignWidthActivity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For a screen 1920 px wide the expected density is 2.0, within 0.001.
        assertEquals(metrics.widthPixels / 960f, metrics.density, 0.001f);
    }

    @Test
    public void agreementScreenShowsTheVersion() {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class,
                UserAgreementActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), R.string.user_protocol))
                .setup().get();
        // Idle so work posted during setup has set the label before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label is the prefix followed by the version that LiveManager reports.
        assertEquals("版本号:V" + LiveManager.getAppVersion(),
                ((TextView) activity.findViewById(com.dradenor.ai.R.id.textView)).getText().toString());
    }
}
