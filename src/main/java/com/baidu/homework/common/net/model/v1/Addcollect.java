/*
 * Models the add-to-collection call for a course. Input holds the course to collect and the course
 * that is currently open, and Addcollect holds the integer result field read from the reply.
 * buildInput creates the Input, getParams turns both ids into the request body, and toString
 * builds the matching address from LiveManager's base URL. In every method, a supported PatchProxy
 * result is returned in place of the code below it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 加入收藏
 */
public class Addcollect implements Serializable {
    public int result = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 所要加入收藏的课程id
         */
        public int courseId;
        /**
         * 当前所在的课程id
         */
        public int curCourseId;

        /**
         * Private, so instances come from buildInput; both ids are stored as given with no range
         * check, so zero or negative values pass through unchanged.
         */
        private Input(int courseId, int curCourseId) {
            this.__aClass = Addcollect.class;
            this.__url = "/course/lesson/addcollect";
            this.__method = 1;
            this.courseId = courseId;
            this.curCourseId = curCourseId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Both ints are boxed into a fresh map, keyed exactly like the query names that
            // toString uses.
            params.put("courseId", courseId);
            params.put("curCourseId", curCourseId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6818,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: courseId 12 and curCourseId 34 give the base URL plus
            // "/course/lesson/addcollect?&courseId=12&curCourseId=34".
            return LiveManager.getBaseUrl() + "/course/lesson/addcollect?" + "&courseId=" + courseId + "&curCourseId=" + curCourseId;
        }

        public static Input buildInput(int courseId, int curCourseId) {
            // The int arguments are boxed into an Object array for PatchProxy, and null is passed
            // as the instance because buildInput is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(courseId), new Integer(curCourseId)}, null,
                    changeQuickRedirect, true, 6819, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, curCourseId);
        }
    }
}
