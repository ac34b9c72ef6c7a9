/*
 * Input filter that refuses edits making the numeric value exceed maxValue. A typed dot passes
 * unchecked when no other dot would remain. Otherwise the prospective text from
 * InputFilterUtil.generateFinalString is parsed as a double, and a value that is too large calls
 * the overridable showMaxValueHint and is refused.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

/**
 * 最大值输入过滤器，限制输入的值不超过设置的最大值
 */
public class MaxValueFilter implements InputFilter {
    private static final String TAG = "MaxValueFilter";
    private double maxValue;

    public MaxValueFilter(double maxValue) {
        // Negative limits are refused at construction.
        if(maxValue < 0) {
            throw new IllegalArgumentException("maxValue must >= 0");
        }
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.i(TAG, "source = " + source + " + start = " + start + ",end = " + end + ",dest = " + dest.toString() + ",dstart = " + dstart + ",dend = " + dend);
        //输入小数点时直接放行
        if (source.equals(".") && !(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".")) {
            // The dot is accepted if the text outside the replaced range has no dot, so "12"
            // becomes "12." without a value check.
            return null;
        }

        String res = InputFilterUtil.generateFinalString(source, start, end, dest, dstart, dend);
        if (TextUtils.isEmpty(res)){
            // An empty result, such as clearing the field, is always accepted.
            return null;
        }
        try {
            // For example, with maxValue 99.5, the text "99.6" parses above the limit and is
            // refused.
            double value = Double.parseDouble(res);
            if (value > maxValue) {
                showMaxValueHint(maxValue);
                Log.d(TAG, "value is more than maxValue " + maxValue);
                if (dstart == dend) {
                    return "";
                } else {
                    return dest.toString().substring(dstart, dend);
                }
            }
        } catch (NumberFormatException e) {
            // Unparseable text keeps the replaced part, which drops an insertion.
            return dest.toString().substring(dstart, dend);
        }

        return null;
    }
    /**
     * 当最大值超过限制时的提示信息，开发者可以自行实现
     * @param maxValue
     */
    public void showMaxValueHint(double maxValue){

    }
}
