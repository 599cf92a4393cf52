/*
 * Opens WeiboShareActivity with a share listener that records each outcome as text, presses
 * publish and feeds back what the Weibo app answers. RESULT_OK with no error extra counts as
 * success; with EXTRA_ERROR it counts as a failure carrying that message. The same screen
 * publishes twice, so outcomes accumulate in order.
 */
package com.baidu.homework.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.utils.ShareHelper;
import com.baidu.homework.common.utils.weibo.ShareError;
import com.syronix.airclass.R;
import com.sina.weibo.sdk.openapi.WbShareApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The Weibo share preview: publish hands the text to the Weibo app, and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareActivityTest {
    /**
     * Outcomes in order; the assertions compare its toString form.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Checks the preview text, finds the button by its label and clicks it, then returns the share
     * intent started for a result. The shared text is the preview text, a space, then the link.
     */
    private ShadowActivity.IntentForResult publish(WeiboShareActivity activity) {
        assertEquals("hello weibo", ((TextView) activity.findViewById(R.id.common_weibo_share_tv)).getText().toString());
        TestSupport.find(activity.getWindow().getDecorView(), Button.class, b -> "发布".contentEquals(b.getText())).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WbShareApi.ACTION_SHARE, sent.intent.getAction());
        assertEquals("hello weibo https://share.example/1", sent.intent.getStringExtra(WbShareApi.EXTRA_TEXT));
        return sent;
    }

    /**
     * The listener is set statically before the screen is built, so it is in place when the answer
     * arrives.
     */
    private WeiboShareActivity open() {
        WeiboShareActivity.setShareListener(new ShareHelper.ShareCallback() {
            public void shareSuccess() { outcomes.add("success"); }
            public void shareFail(ShareError err) { outcomes.add("fail:" + err.getErrorMessage()); }
            public void shareCancel() { outcomes.add("cancel"); }
        });
        Intent intent = WeiboShareActivity.createIntent(RuntimeEnvironment.getApplication(), "SHARE",
                "hello weibo", null, "https://share.example/1", null);
        ActivityController<WeiboShareActivity> controller = Robolectric.buildActivity(WeiboShareActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void publishCompletesOrFailsAsTheWeiboAppAnswers() {
        WeiboShareActivity activity = open();
        ShadowActivity.IntentForResult sent = publish(activity);
        // An empty result intent with RESULT_OK is reported as success.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        assertEquals("[success]", outcomes.toString());

        sent = publish(activity);
        // The error extra's text is passed into shareFail, which records it as "fail:not logged
        // in".
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra(WbShareApi.EXTRA_ERROR, "not logged in"));
        assertEquals("[success, fail:not logged in]", outcomes.toString());
    }

}
