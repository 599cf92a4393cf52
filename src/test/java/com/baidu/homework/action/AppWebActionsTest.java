/*
 * Calls the app-level web actions through the hybrid bridge from a page in a
 * LiveCacheHybridActivity. Each test checks what the call does: its reply, a started activity, a
 * dialog, a stored preference, a log line or an event posted on the bus. callFromPage returns the
 * JavaScript the page evaluated, and replyOf extracts from it the reply for one callback id. The
 * test registers itself on the event bus in setUp. tearDown unregisters it and dismisses the
 * shared DialogManager dialog, so no subscriber or open dialog carries over into the next test.
 */
package com.baidu.homework.action;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.ShowWebLargePictureAction;
import com.baidu.homework.activity.web.actions.ToastWebAction;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.photo.PhotoShowActivity;
import com.baidu.homework.common.ui.widget.DialogManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.eventbus.EventBusHub;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.core.GotoLiveClassEvent;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.dradenor.yike.mvp.pip.PipExerciseHybridActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app-level web actions, each called through the bridge by a page shown in an app screen. */
@RunWith(RobolectricTestRunner.class)
public class AppWebActionsTest {
    /**
     * The hybrid screen built in setUp; the tests read its started intents and activity results
     * through its shadow.
     */
    Activity activity;
    /**
     * The screen's web view: bridge calls come from it, and replies are read from the last
     * JavaScript it evaluated.
     */
    HybridWebView page;
    /**
     * Events received by the two subscribers, in arrival order; seniorPageActionsPostTheirEvents
     * reads them by index.
     */
    final List<Object> events = new ArrayList<>();

    /**
     * Collects score events, but only while the test is registered, between setUp and tearDown.
     */
    @Subscribe
    public void onScore(SelectTabCourseModel.ScoreEvent event) {
        events.add(event);
    }

    /**
     * Keeps only the event's type, so assertions compare the list against plain integers.
     */
    @Subscribe
    public void onTyped(GotoLiveClassEvent<?> event) {
        events.add(event.getEventType());
    }

    @Before
    public void setUp() {
        // an app screen showing a hybrid page
        activity = Robolectric.buildActivity(LiveCacheHybridActivity.class, new LiveCacheHybridActivity.IntentBuilder(
                RuntimeEnvironment.getApplication()).setUrl("https://page.example/app").build()).setup().get();
        page = ((LiveCacheHybridActivity) activity).getWebView();
        EventBusHub.register(this);
    }

    /**
     * The open-exercise call starts PipExerciseHybridActivity for a result, with the page path put
     * on the live base URL ("/exercise/1" becomes base + "/exercise/1"). A second call with
     * callback "other" is made before the result comes back. The cancelled result must still
     * answer "ex" with "{}", so the reply goes to the call that asked and not to the latest one.
     */
    @Test
    public void activityResultReachesTheActionThatAskedForIt() throws Exception {
        callFromPage(page, "liveOpenExercise", "{\"pageUrl\":\"/exercise/1\",\"hideNav\":1}", "ex");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PipExerciseHybridActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(LiveManager.getBaseUrl() + "/exercise/1", started.intent.getStringExtra("url"));
        // Taken before the result arrives; it must not already hold the "ex" reply, which shows
        // that the reply is produced only by the result.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        callFromPage(page, "getPersonalizedRecSwitch", "{}", "other");
        // RESULT_CANCELED with null data still produces a reply.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("{}", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "ex"));
        assertTrue(before == null || !before.contains("\"ex\""));
    }

    /**
     * The title bar is taken as the first child of the web view's parent. is_hide 1 sets it to
     * GONE and 0 sets it back to VISIBLE.
     */
    @Test
    public void commonHideTitleBarHidesAndShowsTheScreensTitleBar() throws Exception {
        View titleBar = ((ViewGroup) page.getParent()).getChildAt(0);
        callFromPage(page, "commonHideTitleBar", "{\"is_hide\":1}", "t");
        assertEquals(View.GONE, titleBar.getVisibility());
        callFromPage(page, "commonHideTitleBar", "{\"is_hide\":0}", "t");
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }

    /**
     * Dismissing the shared dialog keeps a dialog opened by one test from showing in the next.
     */
    @After
    public void tearDown() {
        EventBusHub.unregister(this);
        DialogManager.instance.dismiss();
    }

    /**
     * ShowWebLargePictureAction opens PhotoShowActivity with imageUrl as the "url" extra.
     * ToastWebAction runs with a null callback.
     */
    @Test
    public void actionsWithoutANameRunWhenHandedTheCall() throws Exception {
        // no table names these; a caller that holds them runs them as a page's call
        new ShowWebLargePictureAction().onAction(activity, new JSONObject("{\"imageUrl\":\"https://img.example/a.png\"}"),
                new HybridWebView.WebCallback("p", page));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("https://img.example/a.png", shown.getStringExtra("url"));
        new ToastWebAction().onAction(activity, new JSONObject("{\"text\":\"saved\"}"), null);
        // The toast becomes visible only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog is also tracked by DialogManager. Cancelling it answers "dlg" with code 0, action
     * 0 and a fixed message. The reply is read only after the main looper is idled.
     */
    @Test
    public void showCustomDialogShowsThePageAndAnswersTheCancel() throws Exception {
        callFromPage(page, "showCustomDialog", "{\"url\":\"/static/dialog.html\",\"alignment\":\"top\"}", "dlg");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(DialogManager.instance.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject reply = new JSONObject(replyOf(shadowOf(page).getLastEvaluatedJavascript(), "dlg"));
        assertEquals(0, reply.getInt("code"));
        assertEquals("用户取消", reply.getString("msg"));
        assertEquals(0, reply.getInt("action"));
    }

    /**
     * Dismissing the slide-up dialog answers with an empty errorTips and data given as ''. The
     * reply is compared as text rather than parsed.
     */
    @Test
    public void slideUpWebViewAnswersWhenClosed() throws Exception {
        callFromPage(page, "slideUpWebView", "{\"urlString\":\"https://page.example/a\",\"contentHeight\":0.5}", "up");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"errorTips\":\"\",\"data\":''}", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "up"));
    }

    /**
     * The reply inverts the stored preference: false answers switch 1, and true answers switch 0.
     */
    @Test
    public void personalizedRecSwitchAnswersTheSetting() throws Exception {
        PrefUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);
        assertEquals(1, new JSONObject(replyOf(callFromPage(page, "getPersonalizedRecSwitch", "{}", "s"), "s")).getInt("switch"));
        PrefUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, true);
        assertEquals(0, new JSONObject(replyOf(callFromPage(page, "getPersonalizedRecSwitch", "{}", "s"), "s")).getInt("switch"));
    }

    /**
     * A scan stored with setScanResult is answered only once; a second read answers an empty
     * account. content is a JSON string inside data, so it is parsed a second time.
     */
    @Test
    public void ocrReadResultAnswersTheLastScanOnce() throws Exception {
        TextIdentify.ScanInfo scan = new TextIdentify.ScanInfo();
        scan.account = "A-17";
        OCRReadResultAction.setScanResult(scan);
        JSONObject reply = new JSONObject(replyOf(callFromPage(page, "OCRReadResult", "", "ocr"), "ocr"));
        assertEquals("A-17", new JSONObject(reply.getJSONObject("data").getString("content")).getString("account"));
        reply = new JSONObject(replyOf(callFromPage(page, "OCRReadResult", "", "ocr"), "ocr"));
        assertEquals("", new JSONObject(reply.getJSONObject("data").getString("content")).getString("account"));
    }

    /**
     * With userName and path given, the reply status is STATUS_IS_NOT_UNSTALL. Empty params answer
     * status 3 instead.
     */
    @Test
    public void liveOpenWxAppletAnswersWeChatNotInstalled() throws Exception {
        JSONObject reply = new JSONObject(replyOf(callFromPage(page, "liveOpenWxApplet", "{\"userName\":\"gh_1\",\"path\":\"p\"}", "wx"), "wx"));
        assertEquals(LiveOpenWxAppletAction.STATUS_IS_NOT_UNSTALL, reply.getInt("status"));
        reply = new JSONObject(replyOf(callFromPage(page, "liveOpenWxApplet", "{}", "wx"), "wx"));
        assertEquals(3, reply.getInt("status"));
    }

    /**
     * The counter starts at 0 so the test can show that this stat call sets it to 1.
     */
    @Test
    public void liveStatSendDataMarksTheEvaluateDialogSeen() throws Exception {
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 0);
        callFromPage(page, "liveStatSendData", "{\"name\":\"N9_0_1\",\"params\":{\"a\":\"1\"}}", "st");
        assertEquals(1, LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG));
    }

    /**
     * The log is cleared first so only this call's lines count. The line may not be written right
     * away, so waitFor polls before the assertion.
     */
    @Test
    public void arcActionInRoomWritesThePagesLogLine() throws Exception {
        ShadowLog.clear();
        callFromPage(page, "ArcActionInRoom", "{\"data\":{\"level\":\"arc_error\",\"tag\":\"fe\",\"message\":\"boom\"}}", "arc");
        TestSupport.waitFor(() -> hasLog("fe", "boom"));
        assertTrue(hasLog("fe", "boom"));
    }

    /**
     * True only for a line at ERROR level under the tag whose message contains the text. The test
     * expects arc_error to map to ERROR.
     */
    private static boolean hasLog(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text) && item.type == android.util.Log.ERROR) {
                return true;
            }
        }
        return false;
    }

    /**
     * The four calls post four events in call order. The first is the score event, where "show"
     * "1" becomes true, text becomes the score and url becomes jumpUrl; the other three are typed
     * events 49, 50 and 14. A score call carrying only text then posts nothing.
     */
    @Test
    public void seniorPageActionsPostTheirEvents() throws Exception {
        callFromPage(page, "updateCourseScoreAction", "{\"show\":\"1\",\"url\":\"https://u.example\",\"icon\":\"i\",\"text\":\"12\"}", "sc");
        callFromPage(page, "mainIndexNotLogin", "{}", "n");
        callFromPage(page, "mainIndexRequestFail", "{}", "f");
        callFromPage(page, "goToBuyCourse", "{}", "b");
        SelectTabCourseModel.ScoreEvent score = (SelectTabCourseModel.ScoreEvent) events.get(0);
        assertEquals("学分", score.tag);
        assertTrue(score.show);
        assertEquals("12", score.score);
        assertEquals("https://u.example", score.jumpUrl);
        assertEquals(49, events.get(1));
        assertEquals(50, events.get(2));
        assertEquals(14, events.get(3));
        // a score that can't be read posts nothing
        callFromPage(page, "updateCourseScoreAction", "{\"text\":\"12\"}", "sc");
        // The count is still 4, so the second score call added no event.
        assertEquals(4, events.size());
        assertFalse(events.contains(16));
        // The icon field of the first call filled iconUrl.
        assertNotNull(score.iconUrl);
    }
}
