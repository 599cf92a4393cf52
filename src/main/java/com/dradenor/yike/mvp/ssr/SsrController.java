/*
 * Controller of the SSR room; it adds no behaviour of its own and passes the activity and room
 * data to MvpController.
 */
package com.dradenor.yike.mvp.ssr;

import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * Controller of the SSR room.
 */
public class SsrController extends MvpController {

    public SsrController(IActivity activity, MvpData data) {
        super(activity, data);
    }
}
