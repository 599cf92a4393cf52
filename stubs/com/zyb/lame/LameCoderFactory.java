// Stand-in for the native LAME MP3 encoder binding (com.zyb.lame): see LameCoder.
package com.zyb.lame;

public class LameCoderFactory {
    public static LameCoder createLameCoder() {
        return new LameCoder();
    }
}
