package com.ixrafen.debounce.lib;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe： 防抖检查器
 */
public class BounceChecker {
    /**
     * Holds the last accepted call time per key, in elapsedRealtime milliseconds. Entries are
     * never removed.
     */
    private Map<String, Long> lastCallTimes = new HashMap<>();


    /**
     * 根据工具id、方法名、view 生成唯一标志
     *
     * @param id         工具id
     * @param methodName 方法名
     * @param view       view
     * @return 唯一标志
     */
    private static String generateUniqueId(String id, String methodName, View view) {
        return id + "|" + methodName + "|" + view.getId();
    }

    /**
     * 检查防抖 <br>
     * 本次方法调用时间：当前时间
     * 上次方法调用时间：没有保存则返回 false
     * <p>
     * 防抖 true 不响应 <br>
     * 不防抖 false 响应 <br>
     *
     * @param key      唯一标志
     * @param interval 防抖间隔（毫秒）
     * @return true 表示需要过滤, false表示不用过滤
     */
    public boolean checkAny(String key, long interval) {
        boolean isFirst = !lastCallTimes.containsKey(key);
        if (isFirst) {
            lastCallTimes.put(key, SystemClock.elapsedRealtime());
            return false;
        }

        Long lastCallTime = lastCallTimes.get(key);
        // Only an accepted call refreshes the stored time. With interval 500 and calls at 0, 300
        // and 600 ms, the 300 call is filtered and the 600 call passes, since 600 - 0 >= 500.
        boolean res = SystemClock.elapsedRealtime() - lastCallTime < interval;
        if (!res) {
            // 这次没有防抖限制, 执行 onClick 方法，修改点击时间
            lastCallTimes.put(key, SystemClock.elapsedRealtime());
        }
        return res;
    }


    /**
     * Two views with the same id under the same tool id and method name share one debounce window.
     */
    public boolean checkView(String id, String methodName, View view, long interval) {
        String key = generateUniqueId(id, methodName, view);
        return checkAny(key, interval);
    }
}
