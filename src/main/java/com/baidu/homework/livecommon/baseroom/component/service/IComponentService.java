package com.baidu.homework.livecommon.baseroom.component.service;

/**
 * Marker of the interfaces a room component service is looked up by.
 */
public interface IComponentService {
}
