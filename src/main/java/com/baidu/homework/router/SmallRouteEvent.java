package com.baidu.homework.router;

/**
 * Tells the tab pages that the tab URLs changed.
 */
public class SmallRouteEvent {
}
