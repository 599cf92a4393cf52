/*
 * A component service for the mixed room's Lottie animations that also takes the
 * IBizServiceInstalledEndComponentService type. Construction only passes the core type to
 * AbsComponentService.
 */
package com.dradenor.yike.mvp.mix.service.lottie;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.page.node.IBizServiceInstalledEndComponentService;

/**
 * The mixed room's Lottie animations (installed last, online and offline).
 */
public class MixLottieComponentServiceImpl extends AbsComponentService implements IBizServiceInstalledEndComponentService {

    public MixLottieComponentServiceImpl(CoreType coreType) {
        super(coreType);
    }
}
