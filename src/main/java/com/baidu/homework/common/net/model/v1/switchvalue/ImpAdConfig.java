package com.baidu.homework.common.net.model.v1.switchvalue;

import java.io.Serializable;

/**
 * The ad switch's value: the address of the ad data and of its page.
 */
public class ImpAdConfig implements Serializable {
    public String requestUrl = "";
    public String url = "";
}
