package com.baidu.homework.action.feaction.model;

/** A log record a page sends: {"data":{"level":..,"tag":..,"message":..}}. */
public class ArcFeActionModel {
    public ArcFeActionData data;
}
