package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

/**
 * The user's course summary shown on the class page.
 */
public class MainGTC2CourseInfo implements Serializable {
}
