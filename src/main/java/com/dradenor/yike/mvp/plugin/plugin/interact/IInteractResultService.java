/*
 * Declares a component service that receives an interaction result as JSON, along with the hosting
 * activity and a web view callback for the reply.
 */
package com.dradenor.yike.mvp.plugin.plugin.interact;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

import org.json.JSONObject;

public interface IInteractResultService extends IComponentService {
    public void parseInteractResult(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback);
}
