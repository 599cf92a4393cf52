package com.baidu.homework.router.service;

import com.baidu.homework.activity.user.UserAgreementUrls;
import com.baidu.homework.base.AppContextHolder;
import com.syronix.airclass.R;
import com.syronix.modules.core.Modules;

/**
 * The Flutter "about" page's texts: the user agreement page of the app's server and the filing record.
 */
public class FlutterBizServiceImpl implements IFlutterBizService {
    @Override
    public String getAgreement() {
        return Modules.get(UserAgreementUrls.class).getItemUrl();
    }

    @Override
    public String getRecord() {
        return AppContextHolder.getContext().getString(R.string.about_record);
    }
}
