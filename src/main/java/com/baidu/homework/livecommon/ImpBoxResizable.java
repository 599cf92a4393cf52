package com.baidu.homework.livecommon;

/** A screen whose sales box a page can resize. */
public interface ImpBoxResizable {
    void resizeImpBoxSize(int width, int height);
}
