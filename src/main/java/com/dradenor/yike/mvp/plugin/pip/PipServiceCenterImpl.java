/*
 * Reports the picture-in-picture state through IPipService by looking up
 * IPictureInPictureComponentService on each call to getPipStatus; init and close do nothing.
 */
package com.dradenor.yike.mvp.plugin.pip;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IPipService;

public class PipServiceCenterImpl implements IPipService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public int getPipStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41010, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        IPictureInPictureComponentService service = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        if (service != null) {
            // Encodes the state as an int: 2 while in the mode, 1 when the service exists but is
            // not in the mode, and 0 when no service is registered.
            return service.isInPip() ? 2 : 1;
        }
        return 0;
    }

    public void close() {

    }

}
