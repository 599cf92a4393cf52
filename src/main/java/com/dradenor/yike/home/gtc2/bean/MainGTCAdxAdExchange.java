package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

/**
 * The promotion slots of the class page.
 */
public class MainGTCAdxAdExchange implements Serializable {
}
