/*
 * Adds nothing to the core CoreType; ComponentServiceProvider builds on it.
 */
package com.baidu.homework.livecommon.baseroom.component.service.locator;

public interface CoreType extends com.baidu.homework.livecommon.baseroom.component.service.core.CoreType {
}
