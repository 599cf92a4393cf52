package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * The outline of a course on the class page.
 */
public class GTC2Outline implements Serializable {
}
