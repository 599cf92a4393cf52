package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Parts of a lesson's status; ExamInfo is its class test (堂堂测).
 */
public class Lessonstatus implements Serializable {

    public static class ExamInfo implements Serializable {
        public String classTestUrl = "";
    }
}
