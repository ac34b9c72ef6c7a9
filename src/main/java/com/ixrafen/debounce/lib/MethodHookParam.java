/*
 * Carries one intercepted call's class, method name and arguments to the debounce proxy; instances
 * are made only through newInstance.
 */
package com.ixrafen.debounce.lib;

/**
 * Describe： 被拦截方法的信息（所在类、方法名、参数），交给防抖代理检查
 */
public class MethodHookParam {
    /**
     * 所在类（内部名，如 a/b/C$1）
     */
    public final String className;
    /**
     * 方法名，如 onClick、onItemClick
     */
    public final String methodName;
    /**
     * 方法参数
     */
    public final Object[] args;

    private MethodHookParam(String className, String methodName, Object[] args) {
        this.className = className;
        this.methodName = methodName;
        // A null argument array becomes an empty one, so readers can take args.length or loop
        // without a null check.
        this.args = args == null ? new Object[0] : args;
    }

    public static MethodHookParam newInstance(String className, String methodName, Object[] args) {
        return new MethodHookParam(className, methodName, args);
    }
}
