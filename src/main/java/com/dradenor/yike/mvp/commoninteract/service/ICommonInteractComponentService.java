/*
 * Contract for the native common interactions: signal models arrive with their pid through
 * consumeSignal, and data for a given action and pid through consumeDataForAction.
 */
package com.dradenor.yike.mvp.commoninteract.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.baidu.homework.livecommon.lcs.LcsModel;

import org.json.JSONObject;

/**
 * The room's native (non-H5) common interactions.
 */
public interface ICommonInteractComponentService extends IComponentService {

    void consumeSignal(int pid, LcsModel model);

    void consumeDataForAction(int pid, int action, JSONObject data);
}
