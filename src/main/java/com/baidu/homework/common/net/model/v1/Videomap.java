package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * One entry of a course's video list, passed between screens in an Intent.
 */
public class Videomap implements Serializable {
}
