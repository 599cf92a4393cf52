package com.baidu.homework.router.service.business;

/** Told when a page reports a finished payment. */
public interface PaySuccessService {
    void onPaySuccess();
}
