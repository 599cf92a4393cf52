package com.baidu.homework.common.net.model.v1;

import java.util.ArrayList;
import java.util.List;

/** The users of the room's group, as a page receives them. */
public class GroupUserInfoCallBack {
    public List<UserBean> groupUserList = new ArrayList<>();

    public static class UserBean {
        public String name;
        public long uid;
        public String avatar;
        public int score;
    }
}
