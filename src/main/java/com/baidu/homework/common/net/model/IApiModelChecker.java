package com.baidu.homework.common.net.model;

/**
 * A response model that normalises itself after parsing.
 */
public interface IApiModelChecker {

    void modelCheck();
}
