/*
 * Plain serializable tree of cloud settings with no logic of its own: a version string, per-device
 * native-enable entries (ipad and iphone carry sysVer and memory, android carries apiLvl and
 * memory), a native engine strategy holding cs and zyb strings, and a list of per-category native
 * configs. Each native config carries two int timeouts, a download string, a gray strategy, and
 * stable and gray url/md5 pairs. Every nested object starts out created, so a fresh instance can
 * be walked with getters without null checks until a setter stores null.
 */
package com.dradenor.voice.v1.evaluate.news.config.cloud;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 云配置类
 */
public class CloudConfig implements Serializable {
    /**
     * Created eagerly, so getNativeEnable() on a new instance returns an object whose three device
     * entries also exist; their string fields stay null until filled.
     */
    public NativeEnableEntity nativeEnable = new NativeEnableEntity();
    /**
     * Also created eagerly; cs and zyb inside it stay null until set.
     */
    public NativeEngineStrategyEntity nativeEngineStrategy = new NativeEngineStrategyEntity();

    /**
     * @return the nativeEnable
     */
    public NativeEnableEntity getNativeEnable() {
        return nativeEnable;
    }

    /**
     * @param nativeEnable the nativeEnable to set
     */
    public void setNativeEnable(NativeEnableEntity nativeEnable) {
        this.nativeEnable = nativeEnable;
    }

    /**
     * @return the nativeEngineStrategy
     */
    public NativeEngineStrategyEntity getNativeEngineStrategy() {
        return nativeEngineStrategy;
    }

    /**
     * @param nativeEngineStrategy the nativeEngineStrategy to set
     */
    public void setNativeEngineStrategy(NativeEngineStrategyEntity nativeEngineStrategy) {
        this.nativeEngineStrategy = nativeEngineStrategy;
    }

    /**
     * Declared apart from the other fields but not transient, so it is part of the same serialized
     * state; null until set.
     */
    public String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Groups one entry per device kind. Every nested class implements Serializable because Java
     * serialization of CloudConfig walks every non-transient field and throws
     * NotSerializableException on the first object whose class does not.
     */
    public static class NativeEnableEntity implements Serializable {
        public IpadEntity ipad = new IpadEntity();
        public AndroidEntity android = new AndroidEntity();
        public IphoneEntity iphone = new IphoneEntity();

        public IpadEntity getIpad() {
            return ipad;
        }

        public void setIpad(IpadEntity ipad) {
            this.ipad = ipad;
        }

        public AndroidEntity getAndroid() {
            return android;
        }

        public void setAndroid(AndroidEntity android) {
            this.android = android;
        }

        public IphoneEntity getIphone() {
            return iphone;
        }

        public void setIphone(IphoneEntity iphone) {
            this.iphone = iphone;
        }

        public static class IpadEntity implements Serializable {
            /**
             * Both values are kept as String, so no numeric range or format is enforced here; both
             * are null until set.
             */
            public String sysVer;
            public String memory;

            public String getSysVer() {
                return sysVer;
            }

            public void setSysVer(String sysVer) {
                this.sysVer = sysVer;
            }

            public String getMemory() {
                return memory;
            }

            public void setMemory(String memory) {
                this.memory = memory;
            }
        }

        public static class AndroidEntity implements Serializable {
            /**
             * apiLvl takes the place that sysVer has in the ipad and iphone entries; both fields
             * are strings with no format enforced.
             */
            public String apiLvl;
            public String memory;

            public String getApiLvl() {
                return apiLvl;
            }

            public void setApiLvl(String apiLvl) {
                this.apiLvl = apiLvl;
            }

            public String getMemory() {
                return memory;
            }

            public void setMemory(String memory) {
                this.memory = memory;
            }
        }

        public static class IphoneEntity implements Serializable {
            public String sysVer;
            public String memory;

            public String getSysVer() {
                return sysVer;
            }

            public void setSysVer(String sysVer) {
                this.sysVer = sysVer;
            }

            public String getMemory() {
                return memory;
            }

            public void setMemory(String memory) {
                this.memory = memory;
            }
        }
    }

    /**
     * cs and zyb are free strings; nothing here restricts them to a fixed set of values.
     */
    public static class NativeEngineStrategyEntity implements Serializable {
        public String cs;
        public String zyb;

        public String getCs() {
            return cs;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public String getZyb() {
            return zyb;
        }

        public void setZyb(String zyb) {
            this.zyb = zyb;
        }
    }

    /**
     * Starts as an empty ArrayList, so iterating a fresh instance yields nothing rather than
     * failing, while get(0) on it throws IndexOutOfBoundsException.
     */
    public List<NativeConfigsEntity> nativeConfigs = new ArrayList<>();

    public List<NativeConfigsEntity> getNativeConfigs() {
        return nativeConfigs;
    }

    /**
     * Stores the caller's list itself, not a copy, and getNativeConfigs returns that same list, so
     * edits through either reference change this config; passing null makes later iteration throw
     * NullPointerException.
     */
    public void setNativeConfigs(List<NativeConfigsEntity> nativeConfigs) {
        this.nativeConfigs = nativeConfigs;
    }

    /**
     * One entry per category. category and download start as empty strings rather than null, while
     * the url, md5 and gray strategy strings in the nested objects start as null, so empty checks
     * differ by field.
     */
    public static class NativeConfigsEntity implements Serializable {
        /**
         * grayStrategy 灰度策略
         * stable 稳定版模型url
         * gray 灰度版模型url
         */
        public String category = "";
        /**
         * The two timeouts are private with accessors, unlike the public fields around them, and
         * both are 0 when never set.
         */
        private int eosTimeout;
        private int nativeTimeout;
        public String download = "";
        /**
         * The accessors for this field are named getGraystrategy and setGraystrategy, so the
         * JavaBean property they define is graystrategy, while the public field is grayStrategy;
         * field-based and accessor-based mappers therefore look for different keys, and renaming
         * either side changes which key binds.
         */
        public GraystrategyEntity grayStrategy = new GraystrategyEntity();
        public StableEntity stable = new StableEntity();
        public GrayEntity gray = new GrayEntity();

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getEosTimeout() {
            return eosTimeout;
        }

        public void setEosTimeout(int eosTimeout) {
            this.eosTimeout = eosTimeout;
        }

        public int getNativeTimeout() {
            return nativeTimeout;
        }

        public void setNativeTimeout(int nativeTimeout) {
            this.nativeTimeout = nativeTimeout;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        /**
         * @return the graystrategy
         */
        public GraystrategyEntity getGraystrategy() {
            return grayStrategy;
        }

        /**
         * @param graystrategy the graystrategy to set
         */
        public void setGraystrategy(GraystrategyEntity graystrategy) {
            this.grayStrategy = graystrategy;
        }

        /**
         * @return the stable
         */
        public StableEntity getStable() {
            return stable;
        }

        /**
         * @param stable the stable to set
         */
        public void setStable(StableEntity stable) {
            this.stable = stable;
        }

        /**
         * @return the gray
         */
        public GrayEntity getGray() {
            return gray;
        }

        /**
         * @param gray the gray to set
         */
        public void setGray(GrayEntity gray) {
            this.gray = gray;
        }

        /**
         * enable, type and value are all strings, so an on/off state here is text rather than a
         * boolean, and this class does not fix which spellings are accepted.
         */
        public static class GraystrategyEntity implements Serializable {
            /**
             * 灰度策略
             */
            public String enable;
            public String type;
            public String value;

            /**
             * @return the enable
             */
            public String getEnable() {
                return enable;
            }

            /**
             * @param enable the enable to set
             */
            public void setEnable(String enable) {
                this.enable = enable;
            }

            /**
             * @return the type
             */
            public String getType() {
                return type;
            }

            /**
             * @param type the type to set
             */
            public void setType(String type) {
                this.type = type;
            }

            /**
             * @return the value
             */
            public String getValue() {
                return value;
            }

            /**
             * @param value the value to set
             */
            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Stable and gray entries have the same shape, url plus md5, but are separate classes, so
         * a change to one does not carry over to the other.
         */
        public static class StableEntity implements Serializable {
            /**
             * 稳定版模型url
             */
            public String url;
            public String md5;

            /**
             * @return the url
             */
            public String getUrl() {
                return url;
            }

            /**
             * @param url the url to set
             */
            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * @return the md5
             */
            public String getMd5() {
                return md5;
            }

            /**
             * @param md5 the md5 to set
             */
            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }

        public static class GrayEntity implements Serializable {
            /**
             * 灰度模型url
             */
            public String url;
            public String md5;

            /**
             * @return the url
             */
            public String getUrl() {
                return url;
            }

            /**
             * @param url the url to set
             */
            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * @return the md5
             */
            public String getMd5() {
                return md5;
            }

            /**
             * @param md5 the md5 to set
             */
            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }
    }
}
