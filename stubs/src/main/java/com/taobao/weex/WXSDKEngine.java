// Stand-in for the uni-app (weex) runtime: keeps the native modules the host registers so a caller (the JS side's place) can make one and call its @UniJSMethod methods.
package com.taobao.weex;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends UniModule>> MODULES = new HashMap<>();

    public static synchronized boolean registerModule(String moduleName, Class<? extends UniModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static synchronized Class<? extends UniModule> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    /** Makes the registered module for a mini-program instance, as the runtime does before a JS call. */
    public static UniModule createModule(String moduleName, UniSDKInstance instance) throws Exception {
        Class<? extends UniModule> cls = getModuleClass(moduleName);
        if (cls == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        UniModule module = cls.getDeclaredConstructor().newInstance();
        module.mUniSDKInstance = instance;
        return module;
    }

    /** Calls a @UniJSMethod method of the module by name; returns what a synchronous method returns. */
    public static Object callModuleMethod(UniModule module, String methodName, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(module.getClass().getName() + "." + methodName);
    }
}
