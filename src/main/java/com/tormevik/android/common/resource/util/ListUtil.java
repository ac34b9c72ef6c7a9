package com.tormevik.android.common.resource.util;

import java.util.List;

/**
 * 集合帮助类,统一对传入方法的集合参数做非null判断处理
 *
 */
public class ListUtil {

    /**
     * 判断当前集合是不是非空集合
     *
     * @param list 需要判断的集合，泛类型
     * @param <T>  泛型限制
     */
    public static <T> boolean isNotNullList(List<T> list) {
        return !isNullList(list);
    }

    /**
     * 判断当前集合是不是空集合
     *
     * @param list 需要判断的集合，泛类型
     * @param <T>  泛型限制
     */
    public static <T> boolean isNullList(List<T> list) {
        // Null and empty are treated alike: isNullList(null) and isNullList of an empty list both
        // give true.
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前数组是不是非空数组
     *
     * @param array 需要判断的数组，泛类型
     * @param <T>   泛型限制
     */
    public static <T> boolean isNotNullList(Object[] array) {
        // T is unused in the array overloads. Object[] accepts any reference array, but not
        // primitive arrays such as int[].
        return !isNullList(array);
    }

    /**
     * 判断当前数组是不是空数组
     *
     * @param array 需要判断的数组，泛类型
     * @param <T>   泛型限制
     */
    public static <T> boolean isNullList(Object[] array) {
        if (array == null || array.length == 0) {
            return true;
        } else {
            return false;
        }
    }
}
