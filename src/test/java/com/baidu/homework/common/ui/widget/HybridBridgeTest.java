/*
 * Tests the page-to-native bridge through the JavaScript interface that Robolectric records on a
 * HybridWebView. callFromPage invokes the interface's call method by reflection, idles the main
 * looper and returns the last evaluated script. replyOf cuts the callback's argument out of that
 * script so tests can parse it. The tests cover an unknown action name, per-page caching of
 * actions named in the registry table, the text sent to named callbacks, and params that are not
 * valid JSON.
 */
package com.baidu.homework.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.activity.web.WebActionRegistry;
import com.baidu.homework.activity.web.actions.DefaultAction;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The JS bridge: a page's call reaches its action by name, and the action's answer reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {
    Activity activity;
    HybridWebView page;

    @Before
    public void setUp() {
        // A new activity and page are built before each test, so actions cached on a page never
        // carry over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new HybridWebView(activity);
    }

    /** Makes the call as the page does (window.NativeBridge.call) and returns the script run in the page. */
    public static String callFromPage(HybridWebView page, String action, String params, String callback) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface(HybridWebView.BRIDGE_NAME);
        // The method is looked up on the interface's runtime class, and setAccessible lets the
        // call through even when that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, action, params, callback);
        // The answer is evaluated through work posted to the main looper, so idle it before
        // reading the last script.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The value the page's callback was called with, as JSON text. */
    public static String replyOf(String script, String callback) {
        // The script looks up the global named by the callback and calls it only if it is a
        // function; the reply is the text between this head and the last ");}})();", so
        // f({"code":0});}})(); yields {"code":0}.
        String head = "var f=window[\"" + callback + "\"];if(typeof f==='function'){f(";
        int start = script.indexOf(head);
        // A missing wrapper fails the test with the whole script in the message.
        assertTrue("no answer to " + callback + " in " + script, start >= 0);
        return script.substring(start + head.length(), script.lastIndexOf(");}})();"));
    }

    @Test
    public void unknownActionIsAnsweredUnsupported() throws Exception {
        // An unregistered name still gets an answer, with code 404, rather than none.
        JSONObject reply = new JSONObject(replyOf(callFromPage(page, "noSuchAction", "{}", "cb9"), "cb9"));
        assertEquals(404, reply.getInt("code"));
        // The manager falls back to DefaultAction for a name it cannot resolve.
        assertTrue(HybridActionManager.getInstance().getWebAction(null, "noSuchAction") instanceof DefaultAction);
        assertTrue(!WebActionRegistry.hasAction("noSuchAction"));
        // named in a table, but its class is not in this program
        assertTrue(WebActionRegistry.getAction("startAudio") instanceof DefaultAction);
    }

    @Test
    public void tableNameGivesOneInstancePerPage() {
        assertTrue(WebActionRegistry.hasAction("showCustomDialog"));
        // Repeated lookups on one page return the same object, while a second page builds its own.
        assertSame(page.getAction("showCustomDialog"), page.getAction("showCustomDialog"));
        assertNotSame(page.getAction("showCustomDialog"), new HybridWebView(activity).getAction("showCustomDialog"));
    }

    @Test
    public void answersGoToTheNamedCallbackOnly() throws Exception {
        HybridWebView.WebCallback callback = new HybridWebView.WebCallback("done", page);
        // A JSONObject is sent as its JSON text.
        callback.call(new JSONObject().put("code", 0));
        assertEquals("{\"code\":0}", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "done"));
        // An empty string is passed through unquoted, giving an empty argument.
        callback.call("");
        assertEquals("", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "done"));
        // A callback with an empty name sends nothing, so the last script is still the one from
        // the done call above.
        new HybridWebView.WebCallback("", page).call("1");
        assertEquals("", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "done"));
        // callNativeCallback quotes its value, so an empty string reaches onPagePause as "".
        page.callNativeCallback("onPagePause", "");
        assertEquals("\"\"", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "onPagePause"));
    }

    @Test
    public void badParamsReachTheActionAsNoParams() throws Exception {
        // OCRReadResult answers whatever it gets; a broken params text must not stop the call
        String reply = replyOf(callFromPage(page, "OCRReadResult", "{not json", "cb2"), "cb2");
        assertEquals(0, new JSONObject(reply).getInt("code"));
        // Only the bridge name is registered; any other name gives no interface.
        assertNull(shadowOf(page).getJavascriptInterface("other"));
    }
}
