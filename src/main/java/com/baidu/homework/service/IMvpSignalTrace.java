package com.baidu.homework.service;

import com.baidu.homework.livecommon.lcs.LcsModel;

/**
 * Traces a signal through the layers of the room; this step: the business consumer finished it.
 */
public interface IMvpSignalTrace {
    void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel model);
}
