/*
 * Names container kinds and gives each an integer level, which toString reports; for example
 * LEVEL_TIMER prints "level-65".
 */
package com.dradenor.yike.mvp.container.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 层级枚举；
 */
public enum ContainerLevel {

    /**
     * Levels are not unique (both show entries use 0) and declaration order does not follow level,
     * so compare getLevel() rather than ordinal(); toString cannot tell equal-level constants
     * apart.
     */
    LEVEL_LECTURE_SHOW(0),//讲义页面
    LEVEL_H5_INTERACT_SHOW(0),//互动题首页和倒计时页

    LEVEL_DESTROY_COMMON(10),// 公共容器

    LEVEL_DRAW_PAD_WALL(20),// 题目
    LEVEL_H5_INTERACT_WALL(25),

    LEVEL_DRAW_PAD(30),//画笔画板容器
    LEVEL_H5_INTERACT_WALL_DRAW(31),
    LEVEL_H5_INTERACT(50),//互动课
    LEVEL_H5_CHENJIN(51),

    LEVEL_TIMER(65),//计时器
    LEVEL_VIDEO_PLAY(60),//视频

    LEVEL_LOADING(70),//讲义加载动画

    LEVEL_COCOS_INTERACT_DEFAULT(5),//cocos公共资源
    LEVEL_INTERACT_COCOS(40),//互动课cocos
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    private int level;

    ContainerLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "level-" + level;
    }
}
