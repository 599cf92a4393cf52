/*
 * Tests the courseTaskGetRewardBox bridge action, which a hybrid course page calls to show a
 * RewardDialog for a star reward point. setUp opens a LiveCacheHybridActivity and a MockWebServer
 * that serves reward-node details only on the rewardnodedetail path and fails with 500 for any
 * other path or for rewardId r-bad. Each test calls the action through callFromPage with a reward
 * item from item(), then reads every TextView of the latest dialog with shownTexts. The cases
 * cover a reached box that answers the page and asks no server, an opened box whose texts come
 * from the server, and a locked box that keeps its own texts when the request fails.
 */
package com.dradenor.yike.senior.fe.action;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** courseTaskGetRewardBox: a course page of the app opens the reward box of a star reward point. */
@RunWith(RobolectricTestRunner.class)
public class CourseTaskRewardBoxTest {
    MockWebServer server;
    HybridWebView page;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            HttpUrl url = request.getRequestUrl();
            // Any other path, or rewardId r-bad, gets 500, which lets a test force the failure
            // branch.
            if (!url.encodedPath().equals("/courseui/student/coursetask/rewardnodedetail") || "r-bad".equals(url.queryParameter("rewardId"))) {
                return new MockResponse().setResponseCode(500);
            }
            // the texts name the course and reward asked for
            String tail = " " + url.queryParameter("courseId") + "/" + url.queryParameter("rewardId");
            // Appending " courseId/rewardId" to both texts proves the request carried the page's
            // values, e.g. "address 31/r2" and "desc 31/r2".
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"goodsReceiveInfo\":[{\"goodsId\":7,"
                    + "\"receiveBtnTitle\":\"address" + tail + "\",\"receiveBtnImgUrl\":\"\",\"receiveDescTitle\":\"desc" + tail + "\"}]}}");
        });
        // The page URL only lets the activity load; its WebView is the bridge the tests call into.
        LiveCacheHybridActivity activity = Robolectric.buildActivity(LiveCacheHybridActivity.class, new LiveCacheHybridActivity.IntentBuilder(
                RuntimeEnvironment.getApplication()).setUrl("https://page.example/course").build()).setup().get();
        page = activity.getWebView();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * satisfy and got fill rewardSatisfyStatus and rewardGetStatus, while courseId stays 31 and
     * the star count 3; the type 5 content holds goods 7 with the given button title and the
     * description "own", which a server reply may replace.
     */
    private static String item(int satisfy, int got, String rewardId, String btnTitle) {
        return "{\"courseId\":31,\"courseStatus\":1,\"rewardId\":\"" + rewardId + "\",\"rewardLevelTypeId\":\"2\",\"rewardStarCount\":3,"
                + "\"rewardSatisfyStatus\":" + satisfy + ",\"rewardGetStatus\":" + got + ",\"rewardContent\":[{\"rewardType\":1},"
                + "{\"rewardType\":5,\"goodsInfo\":{\"goodsId\":7,\"receiveBtnTitle\":\"" + btnTitle + "\",\"receiveDescTitle\":\"own\"}}]}";
    }

    /**
     * Fails unless the latest dialog is a showing RewardDialog, then gathers the text of every
     * TextView in its window, in view order.
     */
    private static List<String> shownTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardDialog);
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        for (TextView text : TestSupport.findAll(dialog.getWindow().getDecorView(), TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private void waitForDialog() throws InterruptedException {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }

    @Test
    public void reachedBoxOpensWithTheDefaultGoodsTextsAndAnswersThePage() throws Exception {
        // Satisfied 1 and got 0 mean reached but not opened; the empty button title leaves the
        // default goods texts in the dialog.
        String script = callFromPage(page, "courseTaskGetRewardBox", item(1, 0, "r1", ""), "box");
        // The page's reply is already there and empty, and the dialog already shows, so this case
        // needs no wait.
        assertEquals("", replyOf(script, "box"));
        List<String> texts = shownTexts();
        assertTrue(texts.contains("恭喜你开启宝箱"));
        assertTrue(texts.contains("核对物流地址"));
        assertTrue(texts.contains("结课30天后无法领取"));
        // No request: this branch builds its texts without asking the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void titledGoodsTakeTheServersTexts() throws Exception {
        // Got 1 means already opened: the dialog follows the server reply, so waitForDialog polls
        // before the texts are read.
        String before = callFromPage(page, "courseTaskGetRewardBox", item(1, 1, "r2", "old"), "box");
        waitForDialog();
        List<String> texts = shownTexts();
        assertTrue(texts.contains("宝箱已开启"));
        assertTrue(texts.contains("address 31/r2"));
        assertTrue(texts.contains("desc 31/r2"));
        // only the opening box answers the page
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void lockedBoxKeepsItsOwnTextsWhenTheServerFails() throws Exception {
        // Locked (satisfy 0) with rewardId r-bad, so the detail request fails with 500.
        callFromPage(page, "courseTaskGetRewardBox", item(0, 0, "r-bad", "old"), "box");
        waitForDialog();
        List<String> texts = shownTexts();
        assertTrue(texts.contains("集齐3颗星星即可开启宝箱"));
        // After the failure the item's own title "old" and description "own" stay, and the default
        // goods text is absent.
        assertTrue(texts.contains("old"));
        assertTrue(texts.contains("own"));
        assertFalse(texts.contains("核对物流地址"));
        // One request shows the server was asked even though its answer could not be used.
        assertEquals(1, server.getRequestCount());
    }
}
