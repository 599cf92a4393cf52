/*
 * Pairs a stream id with its sound level and prints both through toString; streamID starts empty
 * rather than null, and soundLevel starts at 0.
 */
package com.syronix.player.live.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoundLevelBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String streamID = "";
    public float soundLevel;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25620, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "SoundLevelBean{" +
                "streamID='" + streamID + '\'' +
                ", soundLevel=" + soundLevel +
                '}';
    }
}
