package com.syronix.airclass.services.abs;

/**
 * Base type of the services that {@link com.syronix.airclass.services.ServiceManager} hands out.
 */
public interface AbsServiceProvider {

    /** Called once when the service is set up; nothing by default. */
    default void init(android.content.Context context) {
    }
}
