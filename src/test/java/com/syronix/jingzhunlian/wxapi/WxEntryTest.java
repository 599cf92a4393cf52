/*
 * Feeds the WeChat entry activities the OpenSDK request and response objects they receive and
 * checks where each one goes: a message request becomes a started app-link intent and the activity
 * finishes, a mini program response reaches only the last registered listener, and a pay response
 * reaches WxPayResultHandler's listener before the pay activity finishes.
 */
package com.syronix.jingzhunlian.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.wxresult.WxMiniProgramResultListener;
import com.syronix.pay.WxPayResultHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WeChat calling back into the app: a message from WeChat, a mini program result, a pay result. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {

    @Test
    public void messageFromWeChatOpensThePageThroughTheAppLink() {
        LoginManager.getInstance().setUser(42, "student");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // messageExt carries the page address, which must come back unchanged as the url query
        // parameter of the started link.
        req.message.messageExt = "https://pages.example/course?id=3";
        activity.onReq(req);
        // The shadow returns the intent the activity started, or null if it started none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        Uri link = started.getData();
        assertEquals("jingzhunlian", link.getScheme());
        assertEquals("https://pages.example/course?id=3", link.getQueryParameter("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramResultGoesToTheLatestListenerOfItsType() {
        final List<String> got = new ArrayList<>();
        WXEntryActivity.register(new WxMiniProgramResultListener() {
            @Override
            public void onResult(int errCode, String errStr) {
                got.add("old " + errCode);
            }
        });
        // Registering a second listener of the same type must replace the first, so only "new" is
        // recorded.
        WXEntryActivity.register(new WxMiniProgramResultListener() {
            @Override
            public void onResult(int errCode, String errStr) {
                got.add("new " + errCode);
            }
        });
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The error code is passed to the listener as is, giving "new -2".
        resp.errCode = -2;
        activity.onResp(resp);
        assertEquals(1, got.size());
        assertEquals("new -2", got.get(0));
    }

    @Test
    public void payResultReachesThePayFlow() {
        // Starts at 1 so a value of -2 proves the listener ran.
        final int[] code = {1};
        WxPayResultHandler.getInstance().setListener((errCode, errStr) -> code[0] = errCode);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // Confirms the response reports the WeChat pay command type, the kind the pay entry
        // activity is built to receive.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, resp.getType());
        activity.onResp(resp);
        assertEquals(-2, code[0]);
        assertTrue(activity.isFinishing());
    }
}
