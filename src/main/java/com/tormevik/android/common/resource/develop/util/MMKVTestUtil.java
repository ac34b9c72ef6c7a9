/*
 * Test helpers that write, read and remove one string through MMKVHelper in a single store named
 * MMKVTestUtil. The single-process calls use one key and the multi-process calls use a separate
 * key.
 */
package com.tormevik.android.common.resource.develop.util;

import com.tormevik.android.common.resource.util.MMKVHelper;

/**
 * MMKV 测试页使用的读写：单进程与多进程各一组，存于同一个测试存储中的不同键
 */
public class MMKVTestUtil {

    private static final String STORE_NAME = "MMKVTestUtil";
    private static final String KEY_VALUE = "testValue";
    /**
     * Separate keys keep the single-process and multi-process values from overwriting each other
     * in the shared store.
     */
    private static final String KEY_VALUE_MULTI_PROCESS = "testValueMultiProcess";

    public static void saveValue(String value) {
        MMKVHelper.write(STORE_NAME, KEY_VALUE, value);
    }

    public static String getValue() {
        return MMKVHelper.readString(STORE_NAME, KEY_VALUE);
    }

    public static void clearValue() {
        MMKVHelper.remove(STORE_NAME, KEY_VALUE);
    }

    public static void saveValueMultiProcess(String value) {
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_VALUE_MULTI_PROCESS, value);
    }

    public static String getValueMultiProcess() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_VALUE_MULTI_PROCESS);
    }

    public static void clearValueMultiProcess() {
        MMKVHelper.removeMultiProcess(STORE_NAME, KEY_VALUE_MULTI_PROCESS);
    }
}
