package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

/**
 * A list of the user's courses (today's or all) on the class page.
 */
public class MainGTCCourseListData implements Serializable {
}
