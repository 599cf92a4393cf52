package com.baidu.homework.activity.user;

import com.baidu.homework.base.BuildChannel;

/**
 * Addresses of the agreement pages the about screen lists (user agreement, privacy policy, children's privacy,
 * third-party sharing list), on the app's server.
 */
public class UserAgreementUrls {
    public String getItemUrl() {
        return BuildChannel.getBaseUrl() + "/static/agreement/user.html";
    }

    public String getItem1Url() {
        return BuildChannel.getBaseUrl() + "/static/agreement/privacy.html";
    }

    public String getItem2Url() {
        return BuildChannel.getBaseUrl() + "/static/agreement/children.html";
    }

    public String getItem3Url() {
        return BuildChannel.getBaseUrl() + "/static/agreement/thirdparty.html";
    }
}
