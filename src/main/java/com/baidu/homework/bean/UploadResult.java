package com.baidu.homework.bean;

/**
 * One report of a file upload: its state with a message, or while uploading the bytes sent so far
 * of the total.
 */
public class UploadResult {

    public enum UploadState {
        UPLOADING(0),
        FINISH(1),
        FAIL(2),
        NET_ERROR(3);

        public final int id;

        UploadState(int id) {
            this.id = id;
        }
    }

    public final UploadState code;
    public final String msg;
    public final long current;
    public final long total;

    public UploadResult(UploadState code, String msg) {
        this.code = code;
        this.msg = msg;
        this.current = 0;
        this.total = 0;
    }

    public UploadResult(UploadState code, long current, long total) {
        this.code = code;
        this.msg = "";
        this.current = current;
        this.total = total;
    }
}
