/*
 * Adds nothing to the core CoreType; the registry implements it directly.
 */
package com.baidu.homework.livecommon.baseroom.component.service.provider;

public interface ControllerProvider extends com.baidu.homework.livecommon.baseroom.component.service.core.CoreType {
}
