/*
 * Validates password-like strings. Each check scans the characters for the required kinds and also
 * requires the whole string to be only ASCII letters and digits. A null argument throws on
 * str.length(), and an empty string fails every check.
 */
package com.tormevik.android.common.resource.util;

public class PasswordCheckUtil {

    /**
     * 必须同时包含数字、小写字母和大写字母
     */
    public static boolean isContainAll(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLowerCase = false;//定义一个boolean值，用来表示是否包含小写字母
        boolean isUpperCase = false;//定义一个boolean值，用来表示是否包含大写字母
        // "Abc123" sets all three flags and passes. "abc123" has no uppercase letter and fails.
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            } else if (Character.isLowerCase(str.charAt(i))) {
                isLowerCase = true;
            } else if (Character.isUpperCase(str.charAt(i))) {
                isUpperCase = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLowerCase && isUpperCase && str.matches(regex);
    }

    /**
     * 必须同时包含数字和字母
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }

    /**
     * 数字和字母组成的字符串都可以
     */
    public static boolean isLetterOrDigit(String str) {
        boolean flag = false;// 声明boolean型变量，来记录是否包含指定字符
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                flag = true;
            }
        }
        // 同时匹配正则表达式
        String regex = "^[a-zA-Z0-9]+$";
        // The + in the regex rejects the empty string. Any nonempty string of ASCII letters and
        // digits passes both tests.
        boolean matcher = str.matches(regex);
        return flag && matcher;
    }

}
