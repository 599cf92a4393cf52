package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Hook run when the student enters a class. */
public interface ILiveTimeService extends AbsServiceProvider {

    void onEnterClass();
}
