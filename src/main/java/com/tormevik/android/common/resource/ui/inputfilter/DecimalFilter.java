/*
 * Input filter that limits how many digits may follow the decimal point. It handles typed dots
 * itself, then builds the prospective text with InputFilterUtil.generateFinalString and checks the
 * part after the dot. As InputFilter requires, returning null accepts the edit, and returning a
 * string replaces it.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

/**
 * 小数输入过滤器，限制小数点后的位数不超过设置的值
 */
public class DecimalFilter implements InputFilter {
    private static final String TAG = "DecimalFilter";
    private int maxCount;

    private static final int DEF_MAX_DECIMAL_COUNT = 2;

    /**
     * 小数输入过滤器，限制小数点后的位数不超过指定的值
     * @param maxDecCount 小数点后的最大位数
     */
    public DecimalFilter(int maxDecCount){
        // Limits below one are refused when the filter is created.
        if(maxDecCount < 1) {
            throw new IllegalArgumentException("maxCount must >= 1");
        }
        this.maxCount = maxDecCount;
    }

    /**
     * 小数输入过滤器，限制小数点后的位数不超过2位
     */
    public DecimalFilter() {
        this(DEF_MAX_DECIMAL_COUNT);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.i(TAG, "source = " + source + " + start = " + start + ",end = " + end + ",dest = " + dest.toString() + ",dstart = " + dstart + ",dend = " + dend);

        // 如果长度等于0 输入.转换为0.
        if (dest.length() == 0 && source.equals(".")) {
            // A dot typed into an empty field becomes "0." so the value never starts with a bare
            // dot.
            return "0.";
        }

        //不允许输入两个小数点
        if (source.equals(".") && dest.toString().contains(".")) {
            // A second dot is dropped because the existing text already has one.
            return "";
        }

        CharSequence res = InputFilterUtil.generateFinalString(source, start, end, dest, dstart, dend);

        // The split is on a literal dot, e.g. "3.456" gives "3" and "456", and three digits exceed
        // the default of two. A text like "3." yields one part, so it is accepted.
        String[] split = res.toString().split("\\.");
        if (split.length > 1 && split[1].length() > maxCount) {
            Log.d(TAG, "decimal count is more than maxCount " + maxCount);
            // A pure insertion is dropped by returning "". A replacement returns the replaced
            // text, so the field stays as it was.
            if (dstart == dend) {
                return "";
            } else {
                return dest.toString().substring(dstart, dend);
            }
        }

        return null;
    }
}
