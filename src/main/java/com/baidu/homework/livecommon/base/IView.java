/*
 * A marker type with no methods; pages store views under it by class.
 */
package com.baidu.homework.livecommon.base;

public interface IView {
}
