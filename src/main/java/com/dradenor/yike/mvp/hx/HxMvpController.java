package com.dradenor.yike.mvp.hx;

import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mathimpl.MathMvpController;

/**
 * Controller of the HX room: the standard room's page and services, without app containers.
 */
public class HxMvpController extends MathMvpController {

    public HxMvpController(IActivity activity, MvpData data) {
        super(activity, data);
    }

    @Override
    protected void initContainers() {
    }
}
