/*
 * Rebuilds the text a field would hold after an edit from the arguments of InputFilter.filter, so
 * filters can validate the outcome before accepting it. Every branch computes dest before dstart,
 * then the whole source, then dest from dend onward.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.Spanned;
import android.util.Log;

/**
 * InputFilter的工具类
 */
public class InputFilterUtil {
    private static final String TAG = "InputFilterUtil";

    /**
     * 针对输入框的输入结果进行拼接
     *
     * @param source 预输入的字符
     * @param start  预输入字符在source中的开始位置
     * @param end    预输入字符在source中的结束位置
     * @param dest   预输入时原字符串
     * @param dstart 原字符串中被替换部分的开始位置
     * @param dend   原字符串中被替换部分的结束位置
     * @return 填充后的字符
     */
    public static String generateFinalString(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String res;
        // Unequal positions mean a range of dest is being replaced.
        if (dstart != dend) {
            // 当dest里被删除部分时，dstart不等于dend 如ab|cd,b--d这时dstart=1,dend=3;若b--c,dstart=1,dend=2
            if (dend == dest.length()) {// 当删除d时，new=abc+source
                // Replacing up to the end: for example, with dest "abcd", dstart 2 and source "x",
                // the result is "abx".
                res = dest.toString().substring(0, dstart) + source;
            } else if (dstart == 0) {// 当删除a时，new=source+bcd
                // Replacing from the start: dend 2 with "x" gives "xcd".
                res = source + dest.toString().substring(dend, dest.length());
            } else {// 当删除b，c时，new=a+source+d
                String temp = dest.toString();
                // Replacing in the middle: dstart 1, dend 3 and "x" give "axd".
                res = temp.substring(0, dstart) + source + temp.substring(dend, temp.length());
            }
        } else {
            // 当dest没有被删除时，dstart等于dend 如ab|cd,dstart=dend=2
            if (dest.length() > 0) {// 当原字符串有数据时，且没有删除数据
                if (dstart == dest.length()) {// 当输入d时，new=abc+source
                    // Inserting at the end: "abcd" plus "x" gives "abcdx".
                    res = dest.toString() + source;
                } else if (dstart == 0) {// 当输入a时，new=source+abcd
                    res = source + dest.toString();
                } else {// 当输入b，c时，new=a+source+bcd
                    String temp = dest.toString();

                    // Inserting at position 2 gives "abxcd".
                    res = temp.substring(0, dstart) + source + temp.substring(dstart, temp.length());
                }
            } else {
                // An empty dest makes the result just the source.
                res = source.toString();
            }
        }

        Log.d(TAG, "generateFinalString: res = " + res);
        return res;
    }
}
