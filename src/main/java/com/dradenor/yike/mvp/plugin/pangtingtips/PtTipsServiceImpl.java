/*
 * Creates the auditing students' tips service, which passes its provider to AbsComponentService
 * and keeps no state of its own.
 */
package com.dradenor.yike.mvp.plugin.pangtingtips;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * Tips for auditing (旁听) students.
 */
public class PtTipsServiceImpl extends AbsComponentService {
    public PtTipsServiceImpl(CoreType provider) {
        super(provider);
    }
}
