package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.activity.live.main.tab.CompanionLearningTabFragment;

import java.util.Map;

/**
 * The app's "teachsenior" route group, as the router's annotation processor writes it (this build runs no
 * processor; the application adds the group at start): the course page with its web course view, the fragment
 * that the my-course screen opens by path.
 */
public class ARouter$$Group$$teachsenior implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/teachsenior/live/fe/course", RouteMeta.build(RouteType.FRAGMENT, CompanionLearningTabFragment.class,
                "/teachsenior/live/fe/course", "teachsenior", null, -1, -2147483648));
    }
}
