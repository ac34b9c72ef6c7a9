/*
 * Reads, writes and removes key-value pairs in MMKV stores picked by identityStr. Every method
 * opens its instance with mmkvWithID, either in the default single-process mode or, in the
 * MultiProcess variants, with MULTI_PROCESS_MODE, and then makes one MMKV call. No state is held
 * here, so each call looks up its store anew. MMKV.initialize must run before any of these
 * methods, as mmkvWithID requires it.
 */
package com.tormevik.android.common.resource.util;

import com.tencent.mmkv.MMKV;

/**
 * MMKV存储帮助类
 *
 */
public class MMKVHelper {

    /**
     * Returns defaultValue when the key is absent from the store for identityStr; each read that
     * takes a default follows this pattern for its own type.
     */
    public static boolean readBoolean(String identityStr, String key, boolean defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeBool(key, defaultValue);
    }

    /**
     * Differs from readBoolean only by MULTI_PROCESS_MODE. An identityStr shared with other
     * processes should go through the MultiProcess variants on both the write and the read side.
     */
    public static boolean readBooleanMultiProcess(String identityStr, String key, boolean defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeBool(key, defaultValue);
    }

    public static double readDouble(String identityStr, String key, double defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeDouble(key, defaultValue);
    }

    public static double readDoubleMultiProcess(String identityStr, String key, double defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeDouble(key, defaultValue);
    }

    public static float readFloat(String identityStr, String key, float defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeFloat(key, defaultValue);
    }

    public static float readFloatMultiProcess(String identityStr, String key, float defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeFloat(key, defaultValue);
    }

    public static int readInt(String identityStr, String key, int defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeInt(key, defaultValue);
    }

    public static int readIntMultiProcess(String identityStr, String key, int defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeInt(key, defaultValue);
    }

    public static long readLong(String identityStr, String key, long defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeLong(key, defaultValue);
    }

    public static long readLongMultiProcess(String identityStr, String key, long defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeLong(key, defaultValue);
    }

    /**
     * Returns defaultValue, which may itself be null, when the key is missing.
     */
    public static String readString(String identityStr, String key, String defaultValue){
        return MMKV.mmkvWithID(identityStr).decodeString(key, defaultValue);
    }

    public static String readStringMultiProcess(String identityStr, String key, String defaultValue){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeString(key, defaultValue);
    }

    /**
     * Deletes this one key only; other keys under the same identityStr stay.
     */
    public static void remove(String identityStr, String key){
        MMKV.mmkvWithID(identityStr).removeValueForKey(key);
    }

    /**
     * clearAll wipes every key stored under identityStr, whoever wrote it.
     */
    public static void removeAll(String identityStr){
        MMKV.mmkvWithID(identityStr).clearAll();
    }

    public static void removeAllMultiProcess(String identityStr){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).clearAll();
    }

    public static void removeMultiProcess(String identityStr, String key){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).removeValueForKey(key);
    }

    /**
     * The write methods are overloaded by parameter type, so the Java type of value picks the
     * encode overload: a literal 1 is stored as an int and 1L as a long. Read a key back with the
     * reader for the type it was written with.
     */
    public static void write(String identityStr, String key, boolean value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    public static void writeMultiProcess(String identityStr, String key, boolean value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    /**
     * The readers without a default fall back to MMKV's own value for a missing key: false here, 0
     * for the numeric types and null for strings.
     */
    public static boolean readBoolean(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeBool(key);
    }

    public static boolean readBooleanMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeBool(key);
    }

    public static double readDouble(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeDouble(key);
    }

    public static double readDoubleMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeDouble(key);
    }

    public static float readFloat(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeFloat(key);
    }

    public static float readFloatMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeFloat(key);
    }

    public static int readInt(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeInt(key);
    }

    public static int readIntMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeInt(key);
    }

    public static long readLong(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeLong(key);
    }

    public static long readLongMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeLong(key);
    }

    public static String readString(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr).decodeString(key);
    }

    public static String readStringMultiProcess(String identityStr, String key){
        return MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).decodeString(key);
    }

    /**
     * Removes every key in keys from the one instance in a single call.
     */
    public static void remove(String identityStr, String[] keys){
        MMKV.mmkvWithID(identityStr).removeValuesForKeys(keys);
    }

    public static void removeMultiProcess(String identityStr, String[] keys){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).removeValuesForKeys(keys);
    }

    /**
     * String overload; a later read sees this value only if it uses the same identityStr, key and
     * mode.
     */
    public static void write(String identityStr, String key, String value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    public static void writeMultiProcess(String identityStr, String key, String value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static void write(String identityStr, String key, int value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    public static void writeMultiProcess(String identityStr, String key, int value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static void write(String identityStr, String key, long value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    public static void writeMultiProcess(String identityStr, String key, long value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static void write(String identityStr, String key, float value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    public static void writeMultiProcess(String identityStr, String key, float value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static void write(String identityStr, String key, double value){
        MMKV.mmkvWithID(identityStr).encode(key, value);
    }

    /**
     * Like each MultiProcess method, this mirrors the method above it with only the mode flag
     * changed.
     */
    public static void writeMultiProcess(String identityStr, String key, double value){
        MMKV.mmkvWithID(identityStr, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }
}
