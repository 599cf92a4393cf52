/*
 * Service contract exposing one value, the int returned by getPipStatus.
 */
package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IPipService extends AbsServiceProvider {
    int getPipStatus();
}
