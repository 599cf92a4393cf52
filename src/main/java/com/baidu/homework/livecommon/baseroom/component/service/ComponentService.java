/*
 * Marks a component service class with an optional name that stays in class files but is not
 * readable by reflection at runtime.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a component service class. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ComponentService {
    String name() default "";
}
