package com.tormevik.android.common.resource.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtil {

    /**
     * double相加
     * @param values 要相加的值
     * @return 相加结果
     */
    public static double doubleAdd(Double... values) {
        // Starts at zero, so a call with no arguments, or with only nulls, gives 0.0.
        BigDecimal total = new BigDecimal(0);

        for (Double temp : values) {
            // Null entries are skipped. Going through Double.toString keeps the short decimal
            // form, so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
            if (temp != null)
                total = total.add(new BigDecimal(Double.toString(temp)));
        }
        return total.doubleValue();
    }

    /**
     * double相除
     * @param value1 被除数
     * @param value2 除数
     * @return 相除结果
     */
    public static double doubleDivide(Double value1, Double value2) {
        // A null operand counts as zero, here and in the other two-operand methods.
        BigDecimal b1 = value1 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value1));
        BigDecimal b2 = value2 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value2));
        // Rounds half-up to five decimals, e.g. 2 / 3 gives 0.66667. A zero or null divisor makes
        // divide throw ArithmeticException.
        return b1.divide(b2, 5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double相乘
     * @param value1 乘数
     * @param value2 被乘数
     * @return 相乘结果
     */
    public static double doubleMultiply(Double value1, Double value2) {
        BigDecimal b1 = value1 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value1));
        BigDecimal b2 = value2 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * double相减
     * @param value1 被减数
     * @param value2 减数
     * @return 相减结果
     */
    public static double doubleSubtract(Double value1, Double value2) {
        BigDecimal b1 = value1 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value1));
        BigDecimal b2 = value2 == null ? new BigDecimal(0.0) : new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * double转显示文本
     * @param sourceValue 原值
     * @return 去除科学计数法的显示文本
     */
    public static String doubleToDisplayText(double sourceValue) {
        // Prints without an exponent: 1.0E7 becomes "10000000" and 1.0E-5 becomes "0.000010". NaN
        // and the infinities throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(sourceValue));
        return bigDecimal.toPlainString();
    }

    /**
     * 金额转显示文本
     * @param money 金额
     * @return 保留两位小数的显示文本
     */
    public static String moneyToDisplayText(double money) {
        // Uses the default locale, so the decimal mark may be a comma.
        return String.format("%.2f", money);
    }

    /**
     * 金额转显示文本
     * @param money 金额
     * @return 保留两位小数的显示文本，并且每隔三位用逗号分隔，如100,000.00
     */
    public static String moneyToFormatDisplayText(double money) {
        // Always two decimals and at least one integer digit: 1234.5 gives "1,234.50" and 0.5
        // gives "0.50".
        DecimalFormat format = new DecimalFormat("###,##0.00");
        return format.format(money);
    }

    /**
     * 数量转显示文本
     *
     * @param number 数量
     * @return 每隔三位用逗号分隔，如100,000
     */
    public static String numberToFormatDisplayText(int number) {
        DecimalFormat format = new DecimalFormat("###,###");
        return format.format(number);
    }

    /**
     * 数量转万显示文本
     *
     * @param number 数量
     * @return 小于一万时原样返回；否则以万为单位，保留一位小数并每隔三位用逗号分隔（如：20000显示为2）
     */
    public static String tenThousandToFormatDisplayText(Double number) {
        // Unboxing here throws NullPointerException for a null argument.
        if (number < 10000) {
            // Below ten thousand this is Double's own text, e.g. 5000 gives "5000.0".
            return String.valueOf(number);
        } else {
            // 25000 gives "2.5", 20000 gives "2" and 123456789 gives "12,345.7".
            double formatNumber = number / 10000;

            DecimalFormat format = new DecimalFormat("###,###.#");
            return format.format(formatNumber);
        }
    }

    /**
     * 金额转显示文本
     * @param money 金额
     * @return 保留两位小数的显示文本
     */
    public static String moneyToDisplayText(Double money) {
        // Null gives an empty string, while the Double overload of moneyToFormatDisplayText shows
        // "0.00".
        if(money == null) {
            return "";
        }
        return String.format("%.2f", money);
    }

    /**
     * 金额转显示文本
     * @param money 金额
     * @return 保留两位小数的显示文本，并且每隔三位用逗号分隔，如100,000.00
     */
    public static String moneyToFormatDisplayText(Double money) {
        if(money == null) {
            return moneyToFormatDisplayText(0.0);
        }
        return moneyToFormatDisplayText(money.doubleValue());
    }

    /**
     * 将字符串金额转为显示文本
     * @param moneyStr 字符串金额
     * @return 保留两位小数的显示文本，并且每隔三位用逗号分隔，如100,000.00
     */
    public static String moneyToFormatDisplayText(String moneyStr) {
        // Null or unparsable text falls back to 0.0 and is shown as "0.00".
        double money = 0.0;
        try {
            money = Double.parseDouble(moneyStr);
        }catch (Exception ignored){
        }
        return moneyToFormatDisplayText(money);
    }
}
