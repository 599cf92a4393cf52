/*
 * An app container at the Cocos interaction default level. Its page URL is the Cocos runtime URL
 * resolved by ContainerUtil, and the manager and id go to the base container.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/** The courseware of the mixed room in the Cocos runtime package (83). */
public class CocosNaMixAppContainer extends AbsAppContainer {

    public CocosNaMixAppContainer(ContainerManager manager, String id) {
        super(manager, id, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_COCOS);
    }
}
