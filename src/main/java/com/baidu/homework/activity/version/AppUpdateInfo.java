/*
 * Serializable model for an app-upgrade answer plus the request that fetches it.
 * SwitchUpgradeRequest, built only through create, names AppUpdateInfo as its result class and
 * /tethysui/switch/upgrade as its path, and exposes its four inputs both as a parameter map and as
 * a full URL string.
 */
package com.baidu.homework.activity.version;

import com.baidu.homework.base.ServerConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpdateInfo implements INoProguard, Serializable {
    /**
     * Fields start at zero, empty strings and an empty list, so an instance whose fields were
     * never set holds those values instead of null.
     */
    public long match = 0;
    public UpdateInfo updateInfo = new UpdateInfo();
    public String value = "";

    public static class UpdateInfo implements INoProguard, Serializable {
        public long taskId = 0;
        public long forceUpdate = 0;
        public String title = "";
        public String content = "";
        public String vc = "";
        public String vcname = "";
        public String url = "";
        /**
         * The list is a raw ArrayList, typed only through the declared List<Integer>.
         */
        public List<Integer> triggerSources = new ArrayList();
    }

    public static class SwitchUpgradeRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String courseId;
        public String liveStage;
        public String lessonId;
        public int triggerSource;

        /**
         * Argument order is triggerSource, courseId, lessonId, liveStage, which differs from the
         * field declaration order, and callers of create must follow it.
         */
        private SwitchUpgradeRequest(int i2, String str, String str2, String str3) {
            this.__aClass = AppUpdateInfo.class;
            this.__url = "/tethysui/switch/upgrade";
            this.__pid = "";
            this.__method = 1;
            this.triggerSource = i2;
            this.courseId = str;
            this.lessonId = str2;
            this.liveStage = str3;
        }

        public static SwitchUpgradeRequest create(int i2, String str, String str2, String str3) {
            // The method is static, so the proxy gets a null target and the static flag true.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i2), str, str2, str3}, null, changeQuickRedirect, true, 4298, new Class[]{Integer.TYPE, String.class, String.class, String.class}, SwitchUpgradeRequest.class);
            if (result.isSupported) {
                return (SwitchUpgradeRequest) result.result;
            }
            return new SwitchUpgradeRequest(i2, str, str2, str3);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4296, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Keys mirror the query names in toString; triggerSource is boxed, while the string
            // fields go in as they are, null included.
            HashMap hashMap = new HashMap();
            hashMap.put("triggerSource", Integer.valueOf(this.triggerSource));
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("liveStage", this.liveStage);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host comes from ServerConfig for the empty pid; the int triggerSource is
            // appended raw while the three strings go through UrlUtils.encode. For triggerSource 3
            // and courseId "12", the query starts "?&triggerSource=3&courseId=" followed by the
            // encoded "12".
            return ServerConfig.getHost(this.__pid) + "/tethysui/switch/upgrade?&triggerSource=" + this.triggerSource + "&courseId=" + UrlUtils.encode(this.courseId) + "&lessonId=" + UrlUtils.encode(this.lessonId) + "&liveStage=" + UrlUtils.encode(this.liveStage);
        }
    }
}
