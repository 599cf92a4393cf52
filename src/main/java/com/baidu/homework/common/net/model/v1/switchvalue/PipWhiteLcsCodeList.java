package com.baidu.homework.common.net.model.v1.switchvalue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picture-in-picture switch's value: the signals handled while in picture-in-picture
 * (signoList) and those it can't show (notsupport).
 */
public class PipWhiteLcsCodeList implements Serializable {
    public ArrayList<Integer> signoList;
    public ArrayList<Integer> notsupport;
}
