/*
 * Drives the Flutter bridge through ZybFlutterChannel as a Flutter page would, with a
 * YKFlutterBaseActivity opened by the native IFlutterService before each test. Synchronous actions
 * go through call(), which hands a Reply that records each success, error or notImplemented as
 * text and idles the main looper, so their answers are in by the time it returns. Actions that
 * reach the network, the gallery or the camera are polled with waitFor until a reply lands
 * instead. Most answers are JSON text with code and data, and started activities, results and
 * messages on the Dart-side channels are read back from Robolectric shadows. tearDown clears the
 * base URL property some tests set.
 */
package com.syronix.airclass.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.router.service.IFlutterService;
import com.dradenor.router.ServiceFactory;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.syronix.airclass.flutter.page.YKFlutterBaseActivity;
import com.syronix.zyb_flutter_channel.ZybFlutterChannel;
import com.syronix.zyb_flutter_route.ZybFlutterBoostActivity;
import com.syronix.zyb_flutter_route.ZybFlutterRoute;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The Flutter bridge as a Flutter page reaches it: the app starts the engine and the channel, a
 * native caller opens a Flutter page, and channel calls are answered by their actions with
 * {"code":...,"data":...}; route pushes from Flutter open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {
    /**
     * Controller of the Flutter page opened before each test; tests read its started activities,
     * result and finishing state.
     */
    private ActivityController<YKFlutterBaseActivity> page;

    /** The Dart side of one call: what the channel answered. */
    private static class Reply implements MethodChannel.Result {
        /**
         * One entry per answer, so an empty list means the action has not answered and two entries
         * would mean it answered twice.
         */
        final List<String> replies = new ArrayList<>();

        @Override
        public void success(Object result) {
            // String.valueOf turns the answered object, usually JSON text, into the string the
            // tests parse.
            replies.add(String.valueOf(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    @Before
    public void openFlutterPage() {
        // the app started the engine and the channel; a native screen opens a Flutter page
        assertTrue(FlutterBootstrap.engineReady.get());
        // This caller only starts the page; the Intent it would launch is read from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceFactory.getService(IFlutterService.class).openFlutterPage(caller, "page_about", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(YKFlutterBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("page_about", intent.getStringExtra(ZybFlutterBoostActivity.EXTRA_URL));
        assertEquals("page_about", intent.getStringExtra("route"));
        // The route parameters carry the login state as a Boolean, here false.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) intent.getSerializableExtra(ZybFlutterBoostActivity.EXTRA_URL_PARAM)).get("isLogin"));
        // Building the page from the captured Intent gives it the route, url and parameters the
        // service chose.
        page = Robolectric.buildActivity(YKFlutterBaseActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // Removes the base URL override so later tests fall back to the default host.
        System.clearProperty(BuildChannel.BASE_URL_PROPERTY);
    }

    /**
     * A fresh Reply per call; idling the main looper runs answers posted there before the list is
     * returned.
     */
    private List<String> call(String method, Object arguments) {
        Reply reply = new Reply();
        ZybFlutterChannel.getInstance().onMethodCall(new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply.replies;
    }

    @Test
    public void answersChannelActions() throws Exception {
        // An unused local port as base URL gives getNativeHost and other host-based answers a
        // known value.
        System.setProperty(BuildChannel.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        JSONObject host = new JSONObject(call("getNativeHost", null).get(0));
        assertEquals(200, host.getInt("code"));
        assertEquals("http://127.0.0.1:1", host.getJSONObject("data").getString("host"));
        assertEquals("[{\"code\":200,\"data\":{\"status\":0}}]", call("isTablet", null).toString());
        assertEquals("[{\"code\":200,\"data\":{\"status\":0}}]", call("isLogin", null).toString());
        LoginManager.getInstance().setUser(42, "learner");
        // After setUser the same isLogin call turns its status from 0 to 1.
        assertEquals("[{\"code\":200,\"data\":{\"status\":1}}]", call("isLogin", null).toString());
        assertEquals("[{\"code\":200,\"data\":{}}]", call("retry_by_net_error", null).toString());
        JSONObject appInfo = new JSONObject(call("app_info", null).get(0)).getJSONObject("data").getJSONObject("appInfo");
        assertEquals("android", appInfo.getString("os"));
        // versionCode is expected to be the string form of the numeric ykvc field.
        assertEquals(String.valueOf(appInfo.getInt("ykvc")), appInfo.getString("versionCode"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), appInfo.getString("appId"));
        assertEquals("AirClass", appInfo.getString("appName"));
        assertEquals("android", appInfo.getString("platform"));
        // aboutImageStr is Base64 without line breaks; decoding it to a Bitmap shows it holds a
        // real image.
        byte[] image = Base64.decode(appInfo.getString("aboutImageStr"), Base64.NO_WRAP);
        assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.length));
        // The status is the refresh rate as text, "60.0" here.
        assertEquals("[{\"code\":200,\"data\":{\"status\":\"60.0\"}}]", call("getRefreshRate", null).toString());
        Map<String, Object> log = new HashMap<>();
        log.put("tag", "page");
        log.put("content", "rendered");
        // With tag and content given, logger answers code 200 with empty data.
        assertEquals("[{\"code\":200,\"data\":{}}]", call("logger", log).toString());
        // missing arguments: nothing is logged and no reply comes
        assertEquals("[]", call("logger", null).toString());
        // an action that says it is unsupported answers with code 404
        assertEquals(404, new JSONObject(call("currentPath", null).get(0)).getInt("code"));

        Map<String, Object> web = new HashMap<>();
        web.put("url", "https://www.app.example/help");
        // openWebUrl answers at once and starts a LiveCacheHybridActivity from the Flutter page
        // with the URL as the url extra.
        assertEquals("[{\"code\":200,\"data\":{}}]", call("openWebUrl", web).toString());
        Intent webPage = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), webPage.getComponent().getClassName());
        assertEquals("https://www.app.example/help", webPage.getStringExtra("url"));

        // removeFlutterPage finishes the page opened before the test.
        call("removeFlutterPage", null);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void jsBridgeActionAnswersAMethodTheMapLacks() {
        // Both storage permissions are granted so the picker starts instead of a permission
        // prompt.
        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> args = new HashMap<>();
        args.put("maxDuration", 60);
        // No answer yet: the action starts a picker for result 111 and does not reply at once.
        assertEquals("[]", call("media_chooseVideo", args).toString());
        ShadowActivity.IntentForResult picker = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(111, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
    }

    @Test
    public void scannerResultIsHandedBackToTheOpener() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://www.app.example/course?id=3");
        // onScannerResult answers nothing; it sets RESULT_OK and a res extra holding the url on
        // the page.
        assertEquals("[]", call("onScannerResult", args).toString());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        assertEquals("https://www.app.example/course?id=3", shadowOf(page.get()).getResultIntent().getStringExtra("res"));
    }

    @Test
    public void httpRequestAnswersTheServersText() throws Exception {
        // Echoes the grade query parameter, so the answer shows params became query parameters.
        MockWebServer server = TestSupport.startServer(request -> new MockResponse().setBody(
                "{\"errNo\":0,\"data\":{\"grade\":\"" + request.getRequestUrl().queryParameter("grade") + "\"}}"));
        try {
            // Arguments go as JSON text; type get with these params makes GET
            // /course/list?grade=3.
            JSONObject args = new JSONObject().put("type", "get").put("url", server.url("/course/list").toString())
                    .put("params", new JSONObject().put("grade", "3"));
            Reply reply = new Reply();
            ZybFlutterChannel.getInstance().onMethodCall(new MethodCall("common_httpRequest", args.toString()), reply);
            waitFor(reply.replies);
            // The server's JSON body is nested whole as data under code 200.
            assertEquals("[{\"code\":200,\"data\":{\"errNo\":0,\"data\":{\"grade\":\"3\"}}}]", reply.replies.toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void userInfoRefreshNotifiesFlutter() throws Exception {
        MockWebServer server = TestSupport.startServer(request -> {
            if (!request.getPath().startsWith("/course/user/userinfo")) {
                return new MockResponse().setResponseCode(404);
            }
            // The avatar is a scheme-relative URL.
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"avatar\":\"//img.app.example/42.png\",\"sex\":1,\"gradeUpdatedAt\":5}}");
        });
        final List<String> dart = new ArrayList<>();
        // Listens on the notification channel of the route engine to capture method names sent
        // toward Dart.
        ZybFlutterChannel.getInstance().getNotiChannel(ZybFlutterRoute.instance().getEngine()).addListener(
                (method, arguments) -> dart.add(method));
        try {
            // the reply comes at once; the fresh info follows as a notification
            assertEquals("[{\"code\":200,\"data\":{}}]", call("modifyNickNameSuccessNotification", null).toString());
            // The notification follows the user-info request, so it is polled.
            waitFor(dart);
            assertEquals("[userInfo_change]", dart.toString());
            // userInfo arrives as a JSON string inside data and is parsed again.
            JSONObject userInfo = new JSONObject(new JSONObject(new JSONObject(call("user_info", null).get(0))
                    .getJSONObject("data").getString("userInfo")).toString());
            // The scheme-relative //img.app.example/42.png is stored with http: in front.
            assertEquals("http://img.app.example/42.png", userInfo.getString("avatar"));
            assertEquals(5, userInfo.getLong("gradeUpdatedAt"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void goLoginOpensSignInWhenSignedOut() {
        LoginManager.getInstance().logout();
        // Signed out, goLogin answers code 200 and starts the sign-in activity from the Flutter
        // page.
        assertEquals("[{\"code\":200,\"data\":{}}]", call("goLogin", null).toString());
        assertEquals("com.syronix.account.core.login.SignInActivity",
                shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flutterRoutePushesOpenTheirScreens() {
        Map<String, Object> args = new HashMap<>();
        args.put("id", 7);
        // A Flutter route push opens another YKFlutterBaseActivity carrying the route name and
        // unique id u1.
        ZybFlutterRoute.instance().pushFlutterRoute(new FlutterBoostRouteOptions("page_detail", args, "u1"));
        Intent flutterPage = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(YKFlutterBaseActivity.class.getName(), flutterPage.getComponent().getClassName());
        assertEquals("page_detail", flutterPage.getStringExtra(ZybFlutterBoostActivity.EXTRA_URL));
        assertEquals("u1", flutterPage.getStringExtra(ZybFlutterBoostActivity.EXTRA_UNIQUE_ID));

        ZybFlutterRoute.instance().pushNativeRoute(new FlutterBoostRouteOptions("native://go/myprofile", null, "u2"));
        Intent nativePage = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("approuter://www.app.example/live/native/myprofile", nativePage.getDataString());
    }

    @Test
    public void nativeNotifiesFlutterAndStreamsPartialReplies() throws Exception {
        final List<String> dart = new ArrayList<>();
        ZybFlutterChannel.getInstance().getNotiChannel(ZybFlutterRoute.instance().getEngine()).addListener(new MethodChannel.Listener() {
            @Override
            public void onInvoke(String method, Object arguments) {
                dart.add(method);
            }
        });
        // notifyResumeChange sends resume_change to the notification channel's listeners at once.
        FlutterBootstrap.notifyResumeChange();
        assertEquals("[resume_change]", dart.toString());

        ZybFlutterChannel.getInstance().getMultiReturnCallbackEventChannel(ZybFlutterRoute.instance().getEngine())
                .addStreamListener((streamId, data) -> dart.add(streamId + " " + data));
        Reply reply = new Reply();
        // A return callback for stream id 9 sends each partial result over the event channel
        // wrapped as code 200 plus data, and leaves the Reply empty.
        ZybFlutterChannel.getInstance().getFlutterChannelProvider().generateFlutterReturnCallback(reply, 9)
                .call(new JSONObject().put("progressMark", 1).put("percent", 50));
        // Index 1, since index 0 holds resume_change from the same listener list.
        assertEquals("9 {\"code\":200,\"data\":{\"progressMark\":1,\"percent\":50}}", dart.get(1));
        assertTrue(reply.replies.isEmpty());
    }

    @Test
    public void pageRenderCostIsMeasuredOnOneClock() throws Exception {
        // a page that recorded no start time: the cost against an end of "now" is about 0, not the
        // difference between two clocks
        long before = System.currentTimeMillis();
        // For a page with no recorded start, the recorded time is the current wall clock, checked
        // to fall within 5 s after before.
        long recorded = FlutterBootstrap.getRecordedTime("page_new");
        assertTrue(recorded >= before && recorded - before < 5000);
        Map<String, Object> args = new HashMap<>();
        args.put("pageName", "page_new");
        // An empty endTsp means the end is now; the call still answers code 200.
        args.put("endTsp", "");
        assertEquals("[{\"code\":200,\"data\":{}}]", call("pageRender", args).toString());
    }

    /**
     * Polls through TestSupport.waitFor until the list has an entry, for answers that arrive off
     * the calling thread.
     */
    private static void waitFor(List<?> list) throws InterruptedException {
        TestSupport.waitFor(() -> !list.isEmpty());
    }

    @Test
    public void aboutPageGetsTheAgreementPage() throws Exception {
        System.setProperty(BuildChannel.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        JSONObject data = new JSONObject(new JSONObject(call("getAboutAgreementData", null).get(0))
                .getJSONObject("data").getString("data"));
        // The agreement link is the base URL set above plus /static/agreement/user.html.
        assertEquals("http://127.0.0.1:1/static/agreement/user.html", data.getString("agreement"));
        assertTrue(data.has("record"));
    }

    @Test
    public void getPhotoAnswersTheGalleryPicture() throws Exception {
        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri picked = Uri.parse("content://media/external/images/7");
        // The content resolver serves bytes 1, 2, 3 for the picked URI; their Base64 is AQID.
        shadowOf(page.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Reply reply = new Reply();
        ZybFlutterChannel.getInstance().onMethodCall(new MethodCall("getPhoto", null), reply);
        ShadowActivity.IntentForResult gallery = shadowOf(page.get()).getNextStartedActivityForResult();
        // Request code 1000 serves both the gallery and camera flows; receiveResult feeds the
        // picked URI back as the gallery would.
        assertEquals(1000, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(page.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(reply.replies);
        // trim drops any line break the Base64 encoder may add.
        assertEquals("AQID", new JSONObject(reply.replies.get(0)).getJSONObject("data").getString("image").trim());
    }

    @Test
    public void getCameraAnswersThePhotoTaken() throws Exception {
        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Reply reply = new Reply();
        ZybFlutterChannel.getInstance().onMethodCall(new MethodCall("getCamera", null), reply);
        ShadowActivity.IntentForResult camera = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(1000, camera.requestCode);
        assertEquals(SystemCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // the camera screen wrote its picture to the photo file it was given
        try (FileOutputStream out = new FileOutputStream(camera.intent.getStringExtra("photo_path"))) {
            // Bytes 4, 5, 6 encode to BAUG.
            out.write(new byte[]{4, 5, 6});
        }
        // A null result Intent is enough, because the picture is read from the photo_path file.
        shadowOf(page.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(reply.replies);
        assertEquals("BAUG", new JSONObject(reply.replies.get(0)).getJSONObject("data").getString("image").trim());
    }

    @Test
    public void modifyUserAvatarUploadsThePictureAndSetsIt() throws Exception {
        final List<String> avatarPids = new ArrayList<>();
        MockWebServer server = TestSupport.startServer(request -> {
            if (request.getPath().startsWith("/course/picture/upload")) {
                // The upload pid carries the request body size, so only its pic prefix is
                // asserted.
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"pid\":\"pic" + request.getBodySize() + "\"}}");
            }
            if (request.getPath().startsWith("/course/user/avatarupdate")) {
                // Records each avatar update's form body to check the uploaded pid is passed on.
                avatarPids.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{}}");
            }
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{}}");
        });
        try {
            Map<String, Object> args = new HashMap<>();
            // AQID decodes to the three bytes 1, 2, 3 that are uploaded first.
            args.put("imageString", "AQID");
            Reply reply = new Reply();
            ZybFlutterChannel.getInstance().onMethodCall(new MethodCall("modifyUserAvatar", args), reply);
            waitFor(reply.replies);
            assertEquals("[{\"code\":200,\"data\":{\"success\":true}}]", reply.replies.toString());
            // One avatar update whose body starts with pid=pic shows the upload ran first and its
            // pid reached the update.
            assertEquals(1, avatarPids.size());
            assertTrue(avatarPids.get(0).startsWith("pid=pic"));
        } finally {
            server.shutdown();
        }
    }
}
