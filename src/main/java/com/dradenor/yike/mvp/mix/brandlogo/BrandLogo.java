/*
 * Adds the app's launcher icon as a small image in the top end corner of the given container, and
 * adds nothing when the app has no icon.
 */
package com.dradenor.yike.mvp.mix.brandlogo;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.livecommon.util.DeviceUtil;

/**
 * The app's brand logo (its icon) in a corner of the teacher's video.
 */
public class BrandLogo {

    public static void addBrandLogo(ViewGroup container, long courseId, long lessonId) {
        int icon = container.getContext().getApplicationInfo().icon;
        // An icon id of 0 means no icon resource, so no view is added.
        if (icon == 0) {
            return;
        }
        ImageView logo = new ImageView(container.getContext());
        logo.setImageResource(icon);
        int size = DeviceUtil.dp2px(16f);
        // A 16 dp square at the top end corner, which is the right side in left-to-right layouts.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        // A 4 dp inset from both the top and the right edge.
        params.topMargin = params.rightMargin = DeviceUtil.dp2px(4f);
        container.addView(logo, params);
    }
}
