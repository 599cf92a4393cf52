/*
 * Defines the single callback through which AiManager delivers a recognition outcome, together
 * with the Result holder passed with it. Result carries a payload of any type, the recognition
 * type code, extra information text, and a notUpload flag that makes AiManager skip both the
 * upload and the extra-info step.
 */
package com.dradenor.ai.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface OnRecognizeCallback {
    /**
     * Called on AiManager's background thread; path is empty when no image could be read.
     */
    void onRecognised(String path, Result result);

    class Result<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The payload type depends on type: AiManager's fallbacks use a String for HAND, a Boolean
         * for DISTANCE and DISTANCE_YAYA, and an Integer for CONCERN.
         */
        public T result;
        public int type;
        public String extraInfo ;
        public boolean notUpload;

        public Result() {
            type = AiManager.HAND;
            extraInfo = "";
            notUpload = false;
        }

        /**
         * Each constructor first applies the defaults of the no-argument one, then overwrites them
         * with its arguments.
         */
        public Result(T result, int type) {
            this.type = AiManager.HAND;
            extraInfo = "";
            notUpload = false;
            this.result = result;
            this.type = type;
        }

        public Result(T result, int type,String extraInfo) {
            this.type = AiManager.HAND;
            this.extraInfo = "";
            notUpload = false;
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
        }

        public Result(T result, int type,String extraInfo,boolean notUpload) {
            this.type = AiManager.HAND;
            this.extraInfo = "";
            this.notUpload = false;
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
            this.notUpload = notUpload;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27073, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Result{" +
                    "result=" + result +
                    ", type=" + type +
                    ", extraInfo='" + extraInfo + '\'' +
                    ", notUpload='" + notUpload+ '\'' +
                    '}';
        }
    }
}
