// Stand-in for MMKV (com.tencent:mmkv): its native library cannot load on the JVM. This replacement
// keeps the members the app calls and stores each MMKV id in the SharedPreferences file
// "mmkv_<id>" of the current application, looked up on every call.
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Instances made for the same id read and write the same preferences, since the class holds only
 * the id. Unlike MMKV, this class implements neither SharedPreferences nor its Editor, although
 * its put methods still return the instance for chaining.
 */
public final class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static volatile Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Remembers the application whose preferences back every instance; returns the store name. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A fixed name comes back here, unlike MMKV, whose initialize returns the root directory
        // it keeps its files in.
        return "mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    public String mmapID() {
        return id;
    }

    private SharedPreferences prefs() {
        Context context = appContext;
        if (context == null) {
            // Without initialize, the stub falls back to the running application found by
            // reflection and fails only on first use. MMKV instead throws an IllegalStateException
            // as soon as an instance is asked for.
            context = currentApplication();
        }
        if (context == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not been called");
        }
        return context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    /** Doubles are kept as their bit pattern, SharedPreferences having no double type. */
    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return prefs().edit().putString(key, value).commit();
    }

    // A value stored under another type reads as the default, as in MMKV.
    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return prefs().getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public double decodeDouble(String key, double defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        try {
            return Double.longBitsToDouble(prefs.getLong(key, 0L));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0.0);
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    // SharedPreferences-style accessors, as the real MMKV offers them.
    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public String[] allKeys() {
        return prefs().getAll().keySet().toArray(new String[0]);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
