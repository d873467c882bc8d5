/*
 * Static helpers that convert objects to and from JSON with the shared Gson instance from
 * GsonRequest.getGson().
 */
package com.torvalin.cvs_communication.socket;

import com.torvalin.cvs_communication.net.GsonRequest;
import com.google.gson.Gson;

/**
 * GsonUtils provide producing all types to json string and back
 */

public class GsonUtils {

    /**
     * Decodes the bytes with the platform default charset, which is UTF-8 on Android.
     */
    public static <T> T fromJson(byte[] data, Class<T> item) {
        return fromJson(new String(data), item);
    }

    /**
     * Any parse exception is caught and its stack trace printed, and the method then returns null.
     * Callers must null-check the result.
     */
    public static <T> T fromJson(String json, Class<T> gsonObject) {
        Gson gson = GsonRequest.getGson();
        T objFromGson = null;
        try {
            objFromGson = gson.fromJson(json, gsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objFromGson;
    }

    /**
     * Unlike fromJson, this catches nothing, so serialization exceptions reach the caller.
     */
    public static String toJson(Object object) {
        Gson gson = GsonRequest.getGson();
        String json = gson.toJson(object);
        return json;
    }

}
