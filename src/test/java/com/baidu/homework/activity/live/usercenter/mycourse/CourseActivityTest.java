/*
 * Tests what CourseActivity puts in its container. Before each test, a gtcPhase2Android switch
 * with match 1 is stored and GTCSwitchUtil.setValue is called to turn the class page on. A
 * signed-in user then gets MainGTC2Fragment. A signed-out user gets a sign-in screen started for
 * result, and the page closes when that result is cancelled. With the switch at match 0, the
 * container holds CompanionLearningTabFragment, whose WebView stays hidden after a failed load.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.switches.GtcSwitchKeys;
import com.baidu.homework.livecommon.switches.GtcSwitchStore;
import com.dradenor.yike.home.gtc2.util.GTCSwitchUtil;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2Fragment;
import com.baidu.homework.activity.live.main.tab.CompanionLearningTabFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** My courses: the class page inside, and the sign-in it asks for when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Before
    public void classPageOn() {
        GtcSwitchStore.set(GtcSwitchKeys.gtcPhase2Android, "{\"match\":1}");
        // setValue follows each store, here and in the switch-off test, so GTCSwitchUtil works
        // from the value just stored.
        GTCSwitchUtil.setValue();
    }

    @Test
    public void signedInUserSeesTheClassPage() {
        LoginManager.getInstance().setUser(42, "student");
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class,
                CourseActivity.createIntent(RuntimeEnvironment.getApplication(), "from_native_class")).setup().get();
        // The title is compared as a literal string, so changing its resource text breaks this
        // test.
        assertEquals("上课", ((TextView) activity.findViewById(com.syronix.airclass.sale.R.id.live_cousrse_title_name)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.syronix.airclass.sale.R.id.fl_my_course_container) instanceof MainGTC2Fragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInIsAwaitedAndAFailedOneClosesThePage() {
        LoginManager.getInstance().logout();
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class,
                CourseActivity.createIntent(RuntimeEnvironment.getApplication(), "from_native_class")).setup();
        CourseActivity activity = controller.get();
        // Without a user, the page starts sign-in for result instead of showing content, under
        // request code 1100.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(signIn);
        assertEquals(1100, signIn.requestCode);
        // back from the sign-in screen: the page waited for its answer
        assertFalse(activity.isFinishing());
        // Delivering RESULT_CANCELED under the same intent reaches the page's result handling, and
        // only then does it finish.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheClassPageOffTheCourseRouteOpensTheWebCoursePage() {
        // Overrides the value @Before stored; setValue must follow again for the new value to take
        // effect.
        GtcSwitchStore.set(GtcSwitchKeys.gtcPhase2Android, "{\"match\":0}");
        GTCSwitchUtil.setValue();
        LoginManager.getInstance().setUser(42, "student");
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class,
                CourseActivity.createIntent(RuntimeEnvironment.getApplication(), "from_native_class")).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.syronix.airclass.sale.R.id.fl_my_course_container);
        assertTrue(page instanceof CompanionLearningTabFragment);
        // The fragment is told it was opened from the course route through the come_from_type
        // argument, with value 2.
        assertEquals(2, page.getArguments().getInt("come_from_type"));
        // offline: the load fails, then finishes, and its error view stays
        WebView web = page.getView().findViewById(com.syronix.airclass.R.id.fe_course_webview);
        // Calls the client by hand in the order a failed load produces: started, then the error
        // (ERROR_HOST_LOOKUP, as when offline), then finished. The check is that the finish after
        // an error does not show the WebView again.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://127.0.0.1/plan", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://127.0.0.1/plan");
        client.onPageFinished(web, "http://127.0.0.1/plan");
        assertEquals(View.GONE, web.getVisibility());
    }
}
