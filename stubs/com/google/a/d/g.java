package com.google.a.d;

/**
 * Obfuscated name of Gson's TypeToken (com.google.gson.reflect.TypeToken), used as
 * {@code new g<T>() {}.getType()}: hands on to the real class.
 */
public class g<T> extends com.google.gson.reflect.TypeToken<T> {
    protected g() {
        super();
    }
}
