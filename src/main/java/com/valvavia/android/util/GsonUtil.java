/*
 * Converts objects to JSON and back with one shared Gson instance, and returns null instead of
 * throwing when the text cannot be parsed.
 */
package com.valvavia.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static Object fromJson(String json, Class<?> rawType, Class<?>... typeArguments) {
        // Builds a generic type from its parts, so List.class with String.class gives a list of
        // strings; the caller must cast the result.
        return fromJson(json, TypeToken.getParameterized(rawType, typeArguments).getType());
    }

    private static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
