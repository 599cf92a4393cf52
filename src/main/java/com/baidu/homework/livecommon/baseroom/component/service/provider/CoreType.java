/*
 * Adds nothing to the core CoreType; the registry and ComponentServiceProvider extend it.
 */
package com.baidu.homework.livecommon.baseroom.component.service.provider;

public interface CoreType extends com.baidu.homework.livecommon.baseroom.component.service.core.CoreType {
}
