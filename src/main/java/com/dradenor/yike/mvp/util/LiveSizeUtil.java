/*
 * Computes the largest 16:9 box for slides inside a given area, less a fixed padding, and returns
 * it as a Size whose width lies along the longer side.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

//PPT需要按比例展示
public class LiveSizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int PPT_PADDING_SIZE = DeviceUtil.dpToPx(12f);

    public static Size getPPTSize(float width, float height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(width), new Float(height)}, null, changeQuickRedirect, true, 44888,
                new Class[]{Float.TYPE, Float.TYPE}, Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }

        float longSideLen = Math.max(width, height);
        float shortSideLen = Math.min(width, height);

        float newWidth;
        float newHeight;
        // Comparing long*9 with short*16 avoids division. For 2400x1080 this gives 21600 > 17280,
        // so the height is the limit (1080 minus padding) and the width is 16/9 of it. A 1920x1080
        // area ties at 17280 and takes the width branch.
        if (longSideLen * 9 > shortSideLen * 16) {
            newHeight = shortSideLen - PPT_PADDING_SIZE;
            newWidth = 16f / 9 * newHeight;
        } else {
            newWidth = longSideLen - PPT_PADDING_SIZE;
            newHeight = 9f / 16 * newWidth;
        }

        return new Size(newWidth, newHeight);
    }

    public static class Size {
        public float width = 0;
        public float height = 0;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
