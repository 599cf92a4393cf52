package com.google.a.d;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Obfuscated name of Gson's TypeToken (com.google.gson.reflect.TypeToken), used as
 * {@code new g<T>() {}.getType()}: reads T from the anonymous subclass and hands it to Gson
 * (Gson takes only direct subclasses of its own TypeToken).
 */
public class g<T> {
    protected g() {
    }

    public Type getType() {
        return TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();
    }
}
