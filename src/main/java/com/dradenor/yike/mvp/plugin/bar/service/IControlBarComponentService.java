/*
 * Operations other components call on the room's control bar: making the fast-mode and full-screen
 * buttons clickable or not, toggling or forcing bar visibility, leaving full screen, updating the
 * definition label, closing the class intro dialog, ending interactions and refreshing.
 * providerPlugin gives direct access to the bar for anything else.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;

/**
 * The live room's control bar.
 */
public interface IControlBarComponentService extends IComponentService {
    void setFastModeBtnClickable(boolean clickable, String reason);

    void setFullScreenBtnClickable(boolean clickable, String reason);

    void forceNoneFullScreen();

    void switchControllerBarVisibility();

    void forceControllerBarVisibility(boolean visibility);

    void updateDefinitionSummary(CharSequence definitionSummary);

    boolean isDefinitionViewVisible();

    /** The bar itself. */
    LiveControlBar providerPlugin();

    void closeClassIntroDialog();

    boolean isOnlyShowTeacherChat();

    /** Ends every running interaction, saying why. */
    void forceFinishAllInteracts(String reason);

    void refresh();

    void setIsOperating(boolean isOperating);
}
