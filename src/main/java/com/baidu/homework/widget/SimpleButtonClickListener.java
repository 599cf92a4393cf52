package com.baidu.homework.widget;

/**
 * Button listener of a two-button dialog under its second name (see DialogButtonListener).
 */
public class SimpleButtonClickListener extends DialogButtonListener {
}
