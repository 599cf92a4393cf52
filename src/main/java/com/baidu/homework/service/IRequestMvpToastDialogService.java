package com.baidu.homework.service;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * Dialogs the room asks of the app, answered through a listener.
 */
public interface IRequestMvpToastDialogService extends AbsServiceProvider {

    interface ResultListener {
        void onEnd(boolean result);
    }
}
