package com.baidu.homework.common.utils;

/**
 * Marks a model whose field names are read from server JSON and must be kept as written.
 */
public interface INoProguard {
}
