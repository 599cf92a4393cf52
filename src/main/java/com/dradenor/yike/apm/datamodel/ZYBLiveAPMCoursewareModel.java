package com.dradenor.yike.apm.datamodel;

import java.io.Serializable;

/**
 * The courseware state an APM event refers to.
 */
public class ZYBLiveAPMCoursewareModel implements Serializable {
}
