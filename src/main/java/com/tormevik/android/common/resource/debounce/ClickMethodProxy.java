/*
 * Debounces click handlers. Each proxy method takes the hooked method's parameters, finds the
 * first View argument, and asks this instance's BounceChecker whether a repeat within 500 ms
 * should be filtered.
 */
package com.tormevik.android.common.resource.debounce;

import android.view.View;

import com.ixrafen.debounce.lib.BounceChecker;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Describe： 点击防抖代理，同一个控件在间隔内的再次点击被过滤
 * <p>
 * 返回 true 表示本次点击需要过滤（调用方直接 return），false 表示正常响应
 */
public class ClickMethodProxy {
    /**
     * 防抖间隔（毫秒）
     */
    public static final long DEFAULT_INTERVAL = 500;

    /**
     * The debounce state lives in this instance, so two ClickMethodProxy objects debounce
     * independently.
     */
    private final BounceChecker checker = new BounceChecker();

    /**
     * onClick(View) 防抖：按所在类、方法名、被点击的 view 区分
     */
    public boolean onClickProxy(MethodHookParam param) {
        return check(param, firstView(param.args));
    }

    /**
     * onItemClick(AdapterView, View, int, long) 防抖：按所在类、方法名、列表控件区分
     */
    public boolean onItemClickProxy(MethodHookParam param) {
        return check(param, firstView(param.args));
    }

    private boolean check(MethodHookParam param, View view) {
        if (view != null) {
            return checker.checkView(param.className, param.methodName, view, DEFAULT_INTERVAL);
        }
        // With no View argument, calls are keyed by class name and method name joined with |, so
        // every call of that method shares one interval.
        return checker.checkAny(param.className + "|" + param.methodName, DEFAULT_INTERVAL);
    }

    private static View firstView(Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof View) {
                return (View) args[i];
            }
        }
        return null;
    }
}
