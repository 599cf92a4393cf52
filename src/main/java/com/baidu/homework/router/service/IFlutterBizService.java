package com.baidu.homework.router.service;

/**
 * Texts the Flutter "about" page shows: the user agreement and the filing record.
 */
public interface IFlutterBizService {
    String getAgreement();

    String getRecord();
}
