/*
 * Round-trips a Bundle through BaseMethod. getData passes this class to transferServer and logs
 * the int under the key "MtdGetTime". receiverFromClient writes 100 under that key on the bundle
 * it receives and returns that same bundle.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;

@ProcessAction
public class MdtMvpProcessTest extends BaseMethod {

    private static String MtdGetTime = "MtdGetTime";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 43371, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        //真正执行地方
        bundle.putInt(MtdGetTime, 100);
        return bundle;
    }

    public static void getData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //进入主进程
        Bundle bundle = BaseMethod.transferServer(MdtMvpProcessTest.class);
        // Bundle.getInt returns 0 for an absent key, so a logged 0 instead of 100 means the value
        // from receiverFromClient did not come back.
        Log.e("MdtMvpProcessTest", "data " + bundle.getInt(MtdGetTime));
    }
}
