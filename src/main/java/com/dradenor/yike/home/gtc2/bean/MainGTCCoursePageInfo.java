package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

/**
 * Today's course details on the class page.
 */
public class MainGTCCoursePageInfo implements Serializable {
}
