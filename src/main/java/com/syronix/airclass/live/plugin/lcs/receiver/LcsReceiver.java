package com.syronix.airclass.live.plugin.lcs.receiver;

import com.baidu.homework.livecommon.lcs.LcsModel;

/** Receiver of the long-connection messages of the codes it was registered for. */
public interface LcsReceiver {

    void onReceive(int code, LcsModel model);
}
