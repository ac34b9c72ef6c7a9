/*
 * Adds two amounts through DoubleUtil and formats a double for display with at most two decimals.
 */
package com.tormevik.android.common.resource.util;

import java.math.BigDecimal;

/**
 * 金额等数值的计算与显示
 */
public class NumberUtil {

    /**
     * 两数相加（按十进制精确计算），null 按 0 计
     */
    public static double add(Double value1, Double value2) {
        return DoubleUtil.doubleAdd(value1, value2);
    }

    /**
     * 显示用文字：最多两位小数，去掉末尾的 0，如 150.50 显示为 150.5
     */
    public static String format(double value) {
        // Double.toString keeps the decimal form, so 2.675 rounds to 2.68; 100.0 becomes 100.00,
        // strips to 1E+2, and toPlainString prints 100.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
