/*
 * Wraps one SharedPreferences file held in static fields. init must run before getInstance, which
 * returns null until then, and calling init again switches every caller to the new file. Reads
 * fall back to null, 0 or the given default. Objects are stored as Gson JSON strings, so
 * getObject(key, X.class) reads back what putObject saved.
 */
package com.garsavex.sweetdew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地存储工具类: one preferences file, opened once in AppApplication by init. Objects are stored
 * as their Gson JSON text.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private static SharedPreferences prefs;
    private final Gson gson = new Gson();

    public static void init(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
        instance = new SharedPreferencesUtil();
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    // null when the key was never saved
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Returns 0 both for an absent key and for a stored 0; the two cases can't be told apart.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * 读取对象, null when the key is absent.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read from memory at
        // once.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 保存对象
     */
    public void putObject(String key, Object object) {
        // The object is stored as a plain string, so getString on the same key returns the raw
        // JSON.
        prefs.edit().putString(key, gson.toJson(object)).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
