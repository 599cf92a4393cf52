/*
 * Holds the cs app key and secret key, each starting as a fixed default string, plus Chinese and
 * English preload flags that default to false; toString prints all four fields.
 */
package com.dradenor.voice.v1.evaluate.news.config.cs;

public class CSGlobalConfig {

    public String csAppKey = "YOUR_CS_APP_KEY";
    public String csSecretKey = "YOUR_CS_SECRET_KEY";

    /**
     * 中文预编译
     */
    public boolean isChinesePreLoad;

    /**
     * 英文预编译
     */
    public boolean isWordPreLoad;

    @Override
    public String toString() {
        return "CSGlobalConfig{" +
                "csAppKey='" + csAppKey + '\'' +
                ", csSecretKey='" + csSecretKey + '\'' +
                ", isChinesePreLoad=" + isChinesePreLoad +
                ", isWordPreLoad=" + isWordPreLoad +
                '}';
    }
}
