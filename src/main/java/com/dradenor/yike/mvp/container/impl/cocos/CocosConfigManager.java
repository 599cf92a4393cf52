package com.dradenor.yike.mvp.container.impl.cocos;

import com.baidu.homework.livecommon.config.SwitchStore;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.a.SwitchKey;

/** Whether the courseware runs in the native Cocos runtime: the in-class switch zybCocosSdk matches. */
public class CocosConfigManager {

    public static boolean isUseZYBCocos(long courseId, long lessonId) {
        AppSwitchItem item = SwitchStore.getSwitch(SwitchKey.zybCocosSdk);
        return item != null && item.match == 1;
    }
}
