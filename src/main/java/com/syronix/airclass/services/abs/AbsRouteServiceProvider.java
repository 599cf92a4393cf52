package com.syronix.airclass.services.abs;

/**
 * Base type of the services that open a route (a screen) of the app.
 */
public interface AbsRouteServiceProvider extends AbsServiceProvider {
}
