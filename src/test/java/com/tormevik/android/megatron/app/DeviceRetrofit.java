package com.tormevik.android.megatron.app;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * On a device Retrofit picks its Android platform (by the VM name) and hands every answer to the main looper; on the
 * test JVM it would call the screens back on OkHttp's threads, where they may not touch their views. This puts
 * Retrofit's own Android platform in place in the running sandbox, so answers arrive as on a device.
 */
public final class DeviceRetrofit {

    private DeviceRetrofit() {
    }

    public static void answerOnTheMainThread() throws Exception {
        Field current = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        current.setAccessible(true);
        Class<?> android = Class.forName("retrofit2.Platform$Android");
        if (android.isInstance(current.get(null))) {
            return;
        }
        Constructor<?> create = android.getDeclaredConstructor();
        create.setAccessible(true);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObjectVolatile(unsafe.staticFieldBase(current), unsafe.staticFieldOffset(current), create.newInstance());
    }
}
