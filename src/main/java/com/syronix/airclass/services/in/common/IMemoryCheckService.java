package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Watches objects that should be collected after their page ends (leak checks). */
public interface IMemoryCheckService extends AbsServiceProvider {

    void watch(Object object, String name);
}
