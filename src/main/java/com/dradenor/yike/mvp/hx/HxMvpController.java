package com.dradenor.yike.mvp.hx;

import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * Controller of the HX room.
 */
public class HxMvpController extends MvpController {

    public HxMvpController(IActivity activity, MvpData data) {
        super(activity, data);
    }
}
