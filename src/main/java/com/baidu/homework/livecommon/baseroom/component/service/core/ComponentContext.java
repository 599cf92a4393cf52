/*
 * Adds nothing to CoreType; the registry implements it as another name.
 */
package com.baidu.homework.livecommon.baseroom.component.service.core;

public interface ComponentContext extends CoreType {
}
