package com.dradenor.voice.v1.evaluate.upload;

/**
 * One queued chunk of an upload: audio bytes, or a text frame such as the EOS marker.
 */
public class UploadDataWrapper {
    private byte[] bytes;
    private boolean textMsg;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isTextMsg() {
        return textMsg;
    }

    public void setTextMsg(boolean textMsg) {
        this.textMsg = textMsg;
    }
}
