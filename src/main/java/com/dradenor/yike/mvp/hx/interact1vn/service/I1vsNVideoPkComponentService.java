package com.dradenor.yike.mvp.hx.interact1vn.service;

import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Puts students' videos on the 1vN stage and takes them off; the page is answered when done. */
public interface I1vsNVideoPkComponentService extends IComponentService {

    void onStage(PkStageOnActionBean bean, HybridWebView.WebCallback callback);

    void offStage(PkStageOffActionBean bean, HybridWebView.WebCallback callback);
}
