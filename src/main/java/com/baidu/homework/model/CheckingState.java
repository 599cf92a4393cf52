package com.baidu.homework.model;

import java.io.Serializable;

/**
 * Whether a user's change (nickname, avatar) is still under review, and the value under review.
 */
public class CheckingState implements Serializable {
    public boolean checking;
    public String value = "";
}
