/*
 * Process-wide wrapper around one private SharedPreferences file. The typed getters return 0,
 * false or null when a key is absent, and each put commits at once through a single shared editor.
 */
package com.kp.epaperpdf.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    /**
     * The context passed on the first call fixes the backing file; contexts passed on later calls
     * are not used.
     */
    public static PreferenceStore getInstance(Context context) {
        if(instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("epapaer", Context.MODE_PRIVATE);
        // A single editor is reused by every put; each put commits right away, so no change is
        // left waiting in it.
        editor = preferences.edit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * An empty stored string comes back as null, as does a missing key, so callers only need to
     * test for null.
     */
    public String getString(String key) {
        String result = preferences.getString(key, null);
        if(StringUtils.isEmpty(result))
            return null;
        return result;
    }

    /**
     * Keys that StringUtils.isEmpty flags are rejected with IllegalArgumentException. commit
     * writes synchronously, blocking the calling thread until the write finishes; the other puts
     * behave the same way.
     */
    public void putString(String key, String value) {
        if(StringUtils.isEmpty(key))
            throw new IllegalArgumentException("Key is empty or null");
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        if(StringUtils.isEmpty(key))
            throw new IllegalArgumentException("Key is empty or null");
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        if(StringUtils.isEmpty(key))
            throw new IllegalArgumentException("Key is empty or null");
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        if(StringUtils.isEmpty(key))
            throw new IllegalArgumentException("Key is empty or null");
        editor.putLong(key, value);
        editor.commit();
    }
}
