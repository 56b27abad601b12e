/*
 * Stores and reads typed values in one private preferences file, with one setter overload per type
 * and a single generic getter. Each setter writes with commit, so it blocks until the value is
 * written and does not look at the returned success flag.
 */
package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 *  读写本地存储工具类
 **/
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "lightnote";

    /**
     * 存储字符串
     * @param ctx
     * @param key
     * @param object
     */
    public static void setParam(Context ctx, String key, String object) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, (String) object);
        editor.commit();
    }

    /**
     * 存储boolean
     * @param ctx
     * @param key
     * @param object
     */
    public static void setParam(Context ctx, String key, boolean object) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, object);
        editor.commit();
    }

    /**
     * 存储long
     * @param ctx
     * @param key
     * @param object
     */
    public static void setParam(Context ctx, String key, long object) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, object);
        editor.commit();
    }

    /**
     * 存储float
     * @param ctx
     * @param key
     * @param object
     */
    public static void setParam(Context ctx, String key, float object) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, object);
        editor.commit();
    }

    /**
     * 存储Int
     * @param ctx
     * @param key
     * @param object
     */
    public static void setParam(Context ctx, String key, int object) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, object);
        editor.commit();
    }

    /**
     * 读取存储值，如果没有存储数值，则读取默认值
     * @param ctx
     * @param key
     * @param defaultObject
     * @param <T>
     * @return
     */
    public static <T> T getParam(Context ctx, String key, T defaultObject) {
        // Returns defaultObject when the key is null or empty or has never been stored. The stored
        // value is cast to T without a check, so the default must have the type that was saved.
        // For example, an int saved by setParam comes back as an Integer, and reading it with 0L
        // as the default fails with ClassCastException where the caller uses the result as a Long.
        if (key != null && !"".equals(key)) {
            SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, ctx.MODE_PRIVATE);
            // getAll reads every entry of the file just to look up this one key.
            Map<String, T> map = (Map<String, T>) sp.getAll();
            if (map != null && !map.isEmpty() && map.containsKey(key)) {
                T result = map.get(key);
                return result;
            }
        }
        return defaultObject;
    }

}
