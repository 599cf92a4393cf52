package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** The separate process live rooms may run in. */
public interface IMvpLiveProcess extends AbsServiceProvider {

    boolean isLiveProcess();

    void setIsOpenMulProcess(boolean open);

    void startLiveProcess();

    void stopLiveProcess(boolean force);
}
