package com.baidu.homework.router;

/**
 * Posted when all three tab URLs have arrived; the tab pages take it as a {@link SmallRouteEvent}.
 */
public class SmallRouteReadyEvent extends SmallRouteEvent {
}
