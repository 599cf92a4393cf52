package com.dradenor.yike.mvp.mathimpl;

import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * Controller of the math (standard) room.
 */
public class MathMvpController extends MvpController {

    public MathMvpController(IActivity activity, MvpData data) {
        super(activity, data);
    }
}
