/*
 * Holds player identity and logging settings (pid, core type, lesson and user ids, a log flag and
 * a tag), assembled through the nested PlayerConfigBuilder, whose build() passes the builder to a
 * private constructor that copies each field. The builder starts every string at empty and the
 * core type at ZYB, so a setter that is never called yields those defaults rather than null. Both
 * toString and build first ask PatchProxy whether a patch handles the call, and return the patch's
 * result when it does.
 */
package com.syronix.player.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.common.PlayerType;

public class PlayerConfig2 {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; a patch installed here can
     * take over the proxied methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect

    public String pid;

    public PlayerType coreType;

    public String lessonId;
    public String userId;

    public boolean needLog;

    public String tag;

    /**
     * Private, so instances come only from PlayerConfigBuilder.build(); because values are copied,
     * setter calls made on the builder after build() leave an existing config unchanged.
     */
    private PlayerConfig2(PlayerConfig2.PlayerConfigBuilder builder) {
        pid = builder.pid;
        tag = builder.tag;
        coreType = builder.coreType;
        userId = builder.userId;
        lessonId = builder.lessonId;

        needLog = builder.needLog;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25843, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PlayerConfig{" +
                "pid='" + pid + '\'' +
                ", coreType=" + coreType +
                ", userId='" + userId + '\'' +
                ", lessonId='" + lessonId +'\'' +
                ", isNeedLog="+ needLog +
                '}';
    }

    public static final class PlayerConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect

        private String pid = "";

        /**
         * Engine type used when setCoreType is never called.
         */
        private PlayerType coreType = PlayerType.ZYB;

        private String tag = "";

        private boolean needLog = false;

        private String lessonId = "";
        private String userId = "";

        /**
         * Every setter returns the builder itself so calls can be chained before build().
         */
        public PlayerConfig2.PlayerConfigBuilder setPid(String pid){
            this.pid = pid;
            return this;
        }


        public PlayerConfig2.PlayerConfigBuilder setCoreType(PlayerType coreType){
            this.coreType = coreType;
            return this;
        }

        public PlayerConfig2.PlayerConfigBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public PlayerConfig2.PlayerConfigBuilder setLessonId(String lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public PlayerConfig2.PlayerConfigBuilder setNeedLog(boolean needLog) {
            this.needLog = needLog;
            return this;
        }

        /**
         * A patch that supports this call supplies the config instead, and the builder's values
         * are then not used by this method.
         */
        public PlayerConfig2 build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25844,
                    new Class[0], PlayerConfig2.class);
            if (result.isSupported) {
                return (PlayerConfig2) result.result;
            }
            return new PlayerConfig2(this);
        }

    }

}
