package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Versions and checksums of the courseware files already on the device (empty: none).
 */
public class FileInfo implements Serializable {
    public String appVersion = "";
    public String appMd5 = "";
    public String h5Md5 = "";
    public String playbackMd5 = "";
    public String mediaMd5 = "";
    public String lectureZipMd5 = "";
    public String cocosAppVersion = "";
    public String cocosAppMd5 = "";
}
