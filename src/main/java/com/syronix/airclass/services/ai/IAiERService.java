/*
 * Empty service interface that only extends AbsServiceProvider and adds no methods.
 */
package com.syronix.airclass.services.ai;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAiERService extends AbsServiceProvider {

}
