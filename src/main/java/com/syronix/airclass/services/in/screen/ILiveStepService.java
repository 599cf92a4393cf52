/*
 * Service contract with a single startStep call that takes an Activity and two int arguments.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILiveStepService extends AbsServiceProvider {
    void startStep(Activity activity, int firstLoad, int isEximCourse);
}
