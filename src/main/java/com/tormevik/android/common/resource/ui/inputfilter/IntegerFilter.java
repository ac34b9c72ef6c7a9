/*
 * Input filter for whole numbers no greater than maxValue. It refuses any dot, rebuilds the
 * prospective text with InputFilterUtil.generateFinalString, and parses it as an int. A value that
 * is too large calls showMaxValueHint, which subclasses may override, and the edit is refused.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

/**
 * 数字输入过滤器，限制小数点且最大值为不超过设置的值
 */
public class IntegerFilter implements InputFilter {
    private static final String TAG = "IntegerFilter";
    private int maxValue;

    /**
     * maxValue is not checked; the no-argument constructor uses Integer.MAX_VALUE.
     */
    public IntegerFilter(int maxValue) {
        this.maxValue = maxValue;
    }
    public IntegerFilter(){
        this(Integer.MAX_VALUE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.i(TAG, "source = " + source + " + start = " + start + ",end = " + end + ",dest = " + dest.toString() + ",dstart = " + dstart + ",dend = " + dend);

        //不允许输入小数点
        if (source.equals(".")) {
            return "";
        }

        //原字符串已包含小数点时不允许输入
        if (dest.toString().contains(".")) {
            // If the current text already holds a dot, every further edit is refused.
            return "";
        }

        String res = InputFilterUtil.generateFinalString(source, start, end, dest, dstart, dend);
        // Empty text, e.g. after deleting everything, skips parsing and is accepted.
        if (res.length() > 0) {
            try {
                // For example, with maxValue 100, typing "5" after "10" gives 105, which is
                // refused.
                int value = Integer.parseInt(res);
                if (value > maxValue) {
                    showMaxValueHint(maxValue);
                    Log.d(TAG, "decimal count is more than maxValue " + maxValue);
                    if (dstart == dend) {
                        return "";
                    } else {
                        return dest.toString().substring(dstart, dend);
                    }
                }
            } catch (NumberFormatException e) {
                // Text that does not parse as an int, such as a lone "-" or digits beyond int
                // range, keeps the replaced text. For an insertion that text is "", so the typed
                // text is dropped.
                return dest.toString().substring(dstart, dend);
            }
        }

        return null;
    }

    /**
     * 当最大值超过限制时的提示信息，开发者可以自行实现
     * @param maxValue
     */
    public void showMaxValueHint(int maxValue){

    }
}
