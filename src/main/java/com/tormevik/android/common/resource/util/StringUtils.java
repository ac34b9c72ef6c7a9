/*
 * Static string helpers for an Android UI: regex checks of formats, masking of names, phone and ID
 * numbers with asterisks, lenient parsing that turns exceptions into defaults or null, TextView
 * setters that fall back to a "--" placeholder, relative time labels, and hex and byte
 * conversions. Most helpers start from isEmpty, which treats null, the String "null" and text of
 * only spaces, tabs and line breaks as empty, and every regex validator rejects such input before
 * matching. Date parsing uses per-thread SimpleDateFormat instances held in ThreadLocals.
 * friendlyTime and getNoticeReadTime treat time strings as UTC+8 and shift them into the device
 * zone when its raw offset differs.
 */
package com.tormevik.android.common.resource.util;

import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    // 无数据时显示的占位符
    private static final String EMPTY_PLACEHOLDER = "--";

    // 邮箱验证格式
    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    // 手机号码验证格式
    private static final Pattern phonePattern = Pattern.compile("^1\\d{10}$");
    // 字母格式验证
    private static final Pattern letterOnlyPattern = Pattern.compile("^[A-Za-z]+$");
    // 电话号码验证
    private static final Pattern telephonePattern = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
    // 网址匹配格式
    private static final Pattern urlPattern = Pattern.compile(
            "[a-zA-z]+://[^\\s]*", Pattern.CASE_INSENSITIVE);
    // 企业名称验证格式
    private static final Pattern entNamePattern = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9()（）]+$");
    // 银行卡正则表达式
    private static final Pattern bankCardPattern = Pattern.compile("^[0-9]{15,19}$");
    // 营业执照
    private static final Pattern businessLicensePattern = Pattern.compile("(^\\d{15}$)|(^[a-zA-Z0-9]{18})");
    // 身份证格式验证
    private static final Pattern idCardPattern = Pattern.compile("(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)");

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable state while
     * parsing and formatting; both formatters use the default locale and time zone.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Each byte is masked to 0..255 and padded with a leading zero below 16, so {0x0A, (byte)0xFF}
     * gives "0AFF".
     */
    public static final String byteArrayToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int v = b & 0xFF;
            if (v < 16) {
                stringBuilder.append('0');
            }
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Masking with 0xff turns a signed byte into the range 0..255, so -1 becomes 255.
     */
    public static int[] byteToInt(byte[] b) {
        int[] temp = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            int temp1 = b[i] & 0xff;
            if (temp1 < 0) {
                temp1 += 256;
            }
            temp[i] = temp1;
        }
        return temp;
    }

    /**
     * 证件号码隐藏部分内容
     *
     * @param certPhoneNumber  正常证件号
     * @return 证件号
     */
    public static String certNumberHiddenPartialContent(String certPhoneNumber) {
        // Empty input, which includes blank text and "null", is returned unchanged rather than
        // masked.
        if (isEmpty(certPhoneNumber)){
            return certPhoneNumber;
        }
        // Masks indices 1 through length-2: an 18-character number keeps its first and last
        // characters with 16 asterisks between them.
        if (certPhoneNumber.length() > 2) {
            // 保留首尾字符，其余字符改为 *
            return convertStringToAsterisk(certPhoneNumber, 1, certPhoneNumber.length() - 1);
        } else {
            // 长度不超过2时不隐藏
            return certPhoneNumber;
        }
    }

    /**
     * Collects the start indices of non-overlapping matches, resuming each search after the end of
     * the previous match, so "aaaa" with "aa" gives [0, 2]. Returns null, never an empty list,
     * when either string is empty or nothing matches.
     */
    public static List<Integer> childStrMathIndex(String sourceStr, String subStr) {
        if (isEmpty(sourceStr) || isEmpty(subStr)){
            return null;
        }
        List<Integer> mathList = null;
        int index = sourceStr.indexOf(subStr);
        if (index != -1) {
            mathList = new ArrayList<>();
            mathList.add(index);
            while (index != -1) {
                index = sourceStr.indexOf(subStr, index + subStr.length());
                if (index != -1) {
                    mathList.add(index);
                }
            }
            return mathList;
        } else {
            return null;
        }
    }

    /**
     * 将人名转成*（超过一个人名）
     *
     * @param personName 正常人名
     * @return 人名
     */
    public static String convertPersonNameToAsterisk(String personName){
        if (isEmpty(personName)){
            return personName;
        }
        // Masks every character except the last, so "ABC" becomes "**C"; a single character is
        // returned as it is.
        if (personName.length() != 1){
            return convertStringToAsterisk(personName, 0, personName.length() - 1);
        }else {
            return personName;
        }
    }

    /**
     * 将指定的手机号转成*
     *
     * @param phone 正常电话
     * @return 电话
     */
    public static String convertPhoneToAsterisk(String phone){
        // Masks indices 3 through 6, so an 11-digit number keeps its first three and last four
        // digits; strings shorter than 7 come back unchanged.
        return convertStringToAsterisk(phone, 3, 7);
    }

    /**
     * 将指定的字符串转成*
     *
     * @param targetStr 正常字符串
     * @param startNum 开始位置
     * @param endNum 结束位置
     * @return 处理后的字符串
     */
    public static String convertStringToAsterisk(String targetStr, int startNum, int endNum){
        // startNum is inclusive and endNum exclusive. The string comes back unchanged when it is
        // empty, when endNum is not above startNum, or when endNum exceeds the length. A negative
        // startNum masks from index 0.
        if (isNotEmpty(targetStr) && endNum > startNum && targetStr.length() >= endNum){
            StringBuilder sb = new StringBuilder();
            char[] chars = targetStr.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i >= startNum && i <= endNum - 1) {
                    sb.append("*");
                } else {
                    sb.append(chars[i]);
                }
            }
            return sb.toString();
        }else {
            return targetStr;
        }
    }

    /**
     * 显示以元为单位的金额，如果无数据，以--显示
     *
     * @param textView 绘制控件
     * @param price 金额
     */
    public static void drawEmptyMoneyText(TextView textView, Double price){
        if (price == null){
            textView.setText(EMPTY_PLACEHOLDER);
        }else {
            // DoubleUtil formats the amount first, then trailing zeros and any trailing dot are
            // trimmed before the unit suffix is added.
            textView.setText(String.format("%s元", subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(price))));
        }
    }

    /**
     * 显示控件文本，如果无数据，以--显示
     *
     * @param textView 绘制控件
     * @param text 展示文本
     */
    public static void drawEmptyText(TextView textView, String text){
        if (StringUtils.isEmpty(text)){
            textView.setText(EMPTY_PLACEHOLDER);
        }else {
            textView.setText(text);
        }
    }

    /**
     * 根据长度显示，超出字体显示...
     *
     * @param textView 绘制控件
     * @param text 展示文本
     * @param num 长度
     */
    public static void drawOmitTextByNum(TextView textView, String text, int num){
        // The length is measured on the empty-normalized text, so blank input is shown as given.
        // Longer text keeps its first num characters plus an ellipsis: "abcdef" with 3 gives
        // "abc...".
        if (StringUtils.isEmptyByString(text).length() <= num){
            textView.setText(text);
        }else {
            textView.setText(String.format("%s...", text.substring(0, num)));
        }
    }

    /**
     * 比较两个字符串是否相等
     */
    public static boolean equals(CharSequence str1, CharSequence str2) {
        // The fully qualified name selects utilcode's StringUtils rather than this class.
        return com.blankj.utilcode.util.StringUtils.equals(str1, str2);
    }

    /**
     * @param substitute 替换符
     * @return char 首字母或者替换符
     */
    public static char filterFtirstChar(String input, char substitute) {
        // Only an ASCII letter in the first position is returned; digits, CJK characters and empty
        // input all give the substitute.
        if (StringUtils.isEmpty(input)) {
            return substitute;
        }
        String prefix = input.substring(0, 1);
        Matcher m = letterOnlyPattern.matcher(prefix);
        if (m.matches()) {
            return input.charAt(0);
        } else {
            return substitute;
        }
    }

    /**
     * 检查字符串是否超过最大长度
     *
     * @param text      要检查的文本
     * @param maxLength 要检查的最大长度
     * @param trim      是否预处理 trim 掉空格
     * @return 如果文本长度大于等于限制长度, 返回 true, 否则返回 false
     */
    public static boolean isLongerThan(String text, int maxLength, boolean trim) {
        if (text == null) {
            return false;
        }
        if (trim) {
            text = text.trim();
        }
        // The comparison is >=, so text exactly maxLength long counts as longer; trimming happens
        // only when trim is true.
        return text != null && text.length() >= maxLength;
    }

    /**
     * 检查字符串是否超过最大长度
     *
     * @param text      要检查的文本
     * @param maxLength 要检查的最大长度
     * @return 如果文本长度大于等于限制长度, 返回 true, 否则返回 false
     */
    public static boolean isLongerThan(String text, int maxLength) {
        return isLongerThan(text, maxLength, false);
    }

    /**
     * Any first character that is not a letter maps to '#'.
     */
    public static char filterFtirstChar(String input) {
        return filterFtirstChar(input, '#');
    }

    /** Reads the pinyin of a list item. */
    public interface PinYinOf<T> {
        /**
         * A null result counts as empty and gives the initial "#".
         */
        String pinYin(T item);
    }

    /**
     * 列表中首字母（filterFtirstChar 的大写）为 initial 的最早下标；index 之前没有时返回 index
     */
    public static <T> int firstIndexOfInitial(List<T> items, int index, String initial, PinYinOf<T> pinYinOf) {
        // Scans only positions below index and compares upper-cased item initials with initial as
        // given, so initial must already be upper case: items "bei" and "Bao" with initial "B"
        // give 0.
        for (int i = 0; i < index; i++) {
            if (initial.equals(String.valueOf(filterFtirstChar(pinYinOf.pinYin(items.get(i)))).toUpperCase())) {
                return i;
            }
        }
        return index;
    }

    /**
     * 今天的时间显示 HH:mm，其他显示 yyyy-MM-dd
     *
     * @param tv   待赋值的TextView
     * @param date 待处理字符串
     */
    public static void friendDate(TextView tv, String date) {
        Date _date = DateUtil.strToDate(date);
        // Only a parsed time that falls on today gets the HH:mm form; every other case takes the
        // date branch.
        if (_date != null && DateUtil.isToday(_date.getTime())) {
            tv.setText(DateUtil.convertDateFormat(_date, "HH:mm"));
        } else {
            tv.setText(DateUtil.convertDateFormat(_date, "yyyy-MM-dd"));
        }
    }

    public static final String replaceEmpty(String input) {
        return replaceEmpty(input, "");
    }

    /**
     * Blank, whitespace-only and "null" inputs all count as empty and are replaced.
     */
    public static final String replaceEmpty(String input, String defaultValue) {
        if (isEmpty(input)) {
            return defaultValue;
        }
        return input;
    }

    /**
     * Allows only CJK characters in the basic range, ASCII letters, digits, underscore, and ASCII
     * or full-width parentheses; a space makes the name fail.
     */
    public static boolean isEntName(CharSequence entName) {
        if (isEmpty(entName)) return false;
        return entNamePattern.matcher(entName).matches();
    }

    /**
     * 字符串转换为double，如果转换失败或出现异常，返回0.0
     *
     * @param src 需要转换的字符串
     * @return 转换结果
     */
    public static double toDouble(String src) {
        double value = 0.0;
        try {
            value = Double.parseDouble(src);
        } catch (Exception e) {
            value = 0.0;
        }
        return value;
    }

    /**
     * 字符串转换为Double，如果转换失败或出现异常，返回null
     * 此方法转换后的值允许为空
     *
     * @param src 需要转换的字符串
     * @return 转换结果
     */
    public static Double toDoubleOrNull(String src) {
        Double value = null;
        try {
            value = Double.parseDouble(src);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    /**
     * 字符串转换为int，如果转换失败或出现异常，返回默认值
     *
     * @param src          需要转换的字符串
     * @param defaultValue 默认值
     * @return 转换结果
     */
    public static int toInt(String src, int defaultValue) {
        // Integer.parseInt rejects decimals, whitespace and values outside int range, all of which
        // yield defaultValue: "12.5" and "3000000000" both give the default.
        int value = defaultValue;
        try {
            value = Integer.parseInt(src);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    // 为空时返回0
    public static int toInt(Object obj) {
        // Goes through toString, so Integer 5 and String "5" both give 5, while Double 5.0 gives 0
        // because "5.0" is not an int.
        if (obj == null) {
            return 0;
        } else {
            return toInt(obj.toString(), 0);
        }
    }

    /**
     * 字符串转换为Integer，如果转换失败或出现异常，返回null
     * 此方法转换后的值允许为空
     *
     * @param src 需要转换的字符串
     * @return 转换结果
     */
    public static Integer toInteger(String src) {
        Integer value = null;
        try {
            value = Integer.parseInt(src);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    /**
     * 字符串转换为long，如果转换失败或出现异常，返回0
     *
     * @param src 需要转换的字符串
     * @return 转换结果
     */
    public static long toLong(String src) {
        // Decimal text such as "1.0" fails and yields 0.
        long value = 0L;
        try {
            value = Long.parseLong(src);
        } catch (Exception e) {
            value = 0L;
        }
        return value;
    }

    public static float toFloat(String src) {
        // The 0L literal widens to 0.0f, and any failure, including null, yields that zero.
        float value = 0L;
        try {
            value = Float.parseFloat(src);
        } catch (Exception e) {
            value = 0L;
        }
        return value;
    }

    public static Float toFloatOrNull(String src) {
        Float value = null;
        try {
            value = Float.parseFloat(src);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    public static float toFloat(String src, float defValue) {
        float value = defValue;
        // Float.parseFloat accepts surrounding whitespace and a trailing f or d suffix, so " 1.5f
        // " parses as 1.5.
        try {
            value = Float.parseFloat(src);
        } catch (Exception e) {
            value = defValue;
        }
        return value;
    }

    /**
     * 字符串转换为boolean，如果转换失败或出现异常，返回false
     *
     * @param src 需要转换的字符串
     * @return 转换结果
     */
    public static boolean toBool(String src) {
        boolean isBoolean = false;

        try {
            // parseBoolean never throws: only "true", in any letter case, gives true, and null or
            // any other text gives false.
            isBoolean = Boolean.parseBoolean(src);
        } catch (Exception e) {
            isBoolean = false;
        }

        return isBoolean;
    }

    public static Date toDate(String src) {
        // Uses this thread's "yyyy-MM-dd HH:mm:ss" formatter in the default zone.
        return toDate(src, dateTimeFormatHolder.get());
    }

    public static Date toDate(String src, SimpleDateFormat df) {
        Date toDate = null;

        try {
            // Only ParseException is caught, so a null src or df ends in an exception. parse also
            // accepts extra text after a valid prefix.
            toDate = df.parse(src);
        } catch (ParseException e) {
            toDate = null;
        }
        return toDate;
    }

    /**
     * 验证是不是网址
     */
    public static boolean isUrl(CharSequence urlStr) {
        if (isEmpty(urlStr)) return false;
        return urlPattern.matcher(urlStr).matches();
    }

    /**
     * 验证是不是手机号码
     */
    public static boolean isPhone(CharSequence phoneNum) {
        if (isEmpty(phoneNum)) return false;
        // Needs exactly 11 digits starting with 1; spaces, hyphens or a country code make it fail,
        // and splitMobile removes them.
        return phonePattern.matcher(phoneNum).matches();
    }

    /**
     * 验证是不是电话号码
     */
    public static boolean isTelephone(CharSequence phoneNum) {
        if (isEmpty(phoneNum)) return false;
        // Needs a leading 0, two or three more digits, a hyphen and 5 to 10 digits, as in
        // "010-12345678".
        return telephonePattern.matcher(phoneNum).matches();
    }

    /**
     * 验证是不是邮箱
     */
    public static boolean isEmail(CharSequence emailAdd) {
        if (isEmpty(emailAdd)) return false;
        // Needs word characters around '@', optionally joined by '-', '+' or '.', and at least one
        // dot in the domain; matches() applies the pattern to the whole input.
        return emailPattern.matcher(emailAdd).matches();
    }

    /**
     * 判断是不是为空
     */
    public static boolean isEmpty(CharSequence str) {
        // 首先判断对象为空
        if (str != null && !"".equals(str) && !"null".equals(str)) {
            // Text made only of spaces, tabs, CR and LF counts as empty; any other character,
            // including a non-breaking space, counts as content.
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch != ' ' && ch != '\t' && ch != '\r'
                        && ch != '\n') {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 判断是不是为空，是空的话返回''
     */
    public static String isEmptyByString(String str) {
        // Returns "" for blank, null or "null" input and any other text untouched, including its
        // surrounding spaces.
        return isEmpty(str) ? "" : str;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * 验证是不是数字
     */
    public static boolean isNumber(CharSequence str) {
        try {
            // Accepts anything Double.parseDouble does, such as "NaN", "1e5" and padded text; null
            // input throws inside the try and gives false.
            Double.parseDouble(str.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取字符串长度
     */
    public static int getCharacterLength(String getString) {
        if (isEmpty(getString))
            return 0;

        int characterLength = 0;
        // The substring call also advances i. Each character in U+4E00..U+9FA5 counts 2 and every
        // other char counts 1, so "ab中" gives 4.
        for (int i = 0; i < getString.length(); ) {
            String str = getString.substring(i, ++i);
            if (str.matches("[\\u4E00-\\u9FA5]")) {
                characterLength += 2;
            } else {
                characterLength++;
            }
        }
        return characterLength;
    }

    /**
     * 移除电话号码中的空格和‘-’
     */
    public static String splitMobile(String mobile) {
        if (isEmpty(mobile)) {
            return mobile;
        }

        // Removes spaces and hyphens first, then every "+86" and "+1" occurrence: "+86
        // 138-0013-8000" becomes "13800138000".
        return mobile.replaceAll(" ", "").replaceAll("-", "").replace("+86", "").replace("+1", "");
    }

    // 正则表达式，根据标签类型获得支持的图片地址
    public static String[] returnImageUrlsFromHtml(String htmlText) {
        List imageSrcList = new ArrayList();
        // 针对图片地址进行匹配
        Pattern p = Pattern
                .compile(
                        "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                        Pattern.CASE_INSENSITIVE);
        // Group 1 is the optional opening quote and group 2 the src value, which stops at a quote,
        // line break or '>'. Matching is case-insensitive.
        Matcher m = p.matcher(htmlText);
        String quote = null;
        String src = null;
        // 循环遍历
        while (m.find()) {
            quote = m.group(1);
            src = (quote == null || quote.trim().length() == 0) ? m.group(2)
                    .split("//s+")[0] : m.group(2);
            imageSrcList.add(src);
        }
        // 转换为数组
        if (imageSrcList.size() == 0) {
            // Gives null rather than an empty array when the HTML has no img tag with a src.
            return null;
        } else {
            return (String[]) imageSrcList.toArray(new String[imageSrcList
                    .size()]);
        }
    }

    public static Date transformTime(Date date, TimeZone oldZone,
                                     TimeZone newZone) {
        // A null date yields the current time.
        Date finalDate = new Date();

        if (date != null) {
            // Treats the instant as wall-clock time that was read in newZone but meant in oldZone:
            // with oldZone UTC+8 and newZone UTC+0, 8 hours are subtracted. Offsets are taken at
            // that instant, so daylight saving is included.
            int timeOffset = oldZone.getOffset(date.getTime())
                    - newZone.getOffset(date.getTime());
            finalDate = new Date(date.getTime() - timeOffset);
        }
        return finalDate;
    }

    // 时间友好转化
    public static String friendlyTime(String time) {
        // 获取时间
        time = isEmptyByString(time);
        Date ctime = null;
        // Converts only when the device zone's raw offset differs from UTC+8; an unparsable or
        // empty string ends as "Unknown".
        if (isInEasternEightZones()) {
            ctime = toDate(time);
        } else if (toDate(time) != null) {
            ctime = transformTime(toDate(time),
                    TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }
        if (ctime == null) {
            return "Unknown";
        }
        // 获取当前时间的毫秒
        Calendar cal = Calendar.getInstance();
        String friendlyTime = "";
        // For the same local date, whole hours since ctime decide the label: under a minute gives
        // the just-now text, then minutes with a floor of 1, then hours; 90 minutes ago shows 1
        // hour.
        if (dateFormatHolder.get().format(cal.getTime()).equals(dateFormatHolder.get().format(ctime))) {
            // 获取与消息发送时间之差
            int h = (int) ((cal.getTimeInMillis() - ctime.getTime())
                    / (3600 * 1000));
            if (h == 0) {
                if (cal.getTimeInMillis() - ctime.getTime() < 60 * 1000)// 1分钟内显示刚刚
                    friendlyTime = "刚刚";
                else
                    friendlyTime = Math.max(((cal.getTimeInMillis() - ctime.getTime()) / (60 * 1000)), 1) + "分钟前";
            } else
                friendlyTime = h + "小时前";
        } else {
            // Days come from integer division of epoch milliseconds, so they follow UTC day
            // boundaries; a different local date can still give 0 and reach the hour and minute
            // labels.
            long l = ctime.getTime() / (24 * 60 * 60 * 1000);
            int betweenDay = (int) (cal.getTimeInMillis() / (24 * 60 * 60 * 1000) - l);
            if (betweenDay == 0) {
                // 获取与消息发送时间之差
                int h = (int) ((cal.getTimeInMillis() - ctime.getTime())
                        / (3600 * 1000));
                if (h == 0) {
                    if (cal.getTimeInMillis() - ctime.getTime() < 60 * 1000)// 1分钟内显示刚刚
                        friendlyTime = "刚刚";
                    else
                        friendlyTime = Math.max(((cal.getTimeInMillis() - ctime.getTime()) / (60 * 1000)), 1) + "分钟前";
                } else
                    friendlyTime = h + "小时前";
            } else if (betweenDay == 1) {
                friendlyTime = "昨天";
            } else if (betweenDay == 2) {
                friendlyTime = "前天 ";
            } else if (betweenDay > 2 && betweenDay < 31) {
                friendlyTime = betweenDay + "天前";
            } else if (betweenDay >= 31 && betweenDay <= 62) {
                // 3 to 30 days show the count; 31-62, 63-93 and 94-124 days map to one, two and
                // three months; older times, and negative counts, show yyyy-MM-dd.
                friendlyTime = "1个月前";
            } else if (betweenDay > 62 && betweenDay <= 93) {
                friendlyTime = "2个月前";
            } else if (betweenDay > 93 && betweenDay <= 124) {
                friendlyTime = "3个月前";
            } else {
                friendlyTime = dateFormatHolder.get().format(ctime);
            }
        }
        return friendlyTime;
    }

    // 默认国内时区
    public static boolean isInEasternEightZones() {
        // Compares raw offsets only, so daylight saving is ignored and any zone with a +8 standard
        // offset matches.
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    /**
     * 将以米为单位的里程转换为公里显示，最小显示0.1
     *
     * @param expectMileage 里程，单位为米
     * @param unit 显示单位
     */
    public static String generateExpectMileage(int expectMileage, String unit) {
        // US symbols force '.' as the decimal separator so that Float.valueOf can parse the
        // formatted text back.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Float resultMileage = Float.valueOf(decimalFormat.format(expectMileage / 1000f));
        // 40 m formats as "0.0" and is shown as 0.1; 1500 m gives "1.5", and 2000 m gives "2.0",
        // trimmed to "2".
        if (resultMileage < 0.1f) {
            return "0.1" + " " + unit;
        } else {
            return subZeroAndDot(resultMileage.toString()) + " " + unit;
        }
    }

    /**
     * 保留第一个字符，其余以**显示
     */
    public static String getHiddenFullName(String fullName) {
        if (isEmpty(fullName)) {
            return fullName;
        } else {
            // Always adds exactly two asterisks, whatever the length, so "Alex" and "Al" both
            // become "A**".
            return String.format(Locale.getDefault(),"%s**", fullName.substring(0, 1));
        }
    }

    /**
     * 去掉城市名末尾的“市”
     */
    public static String getSimpleCityName(String cityName) {
        // Needs a non-null, non-empty name; only one trailing 市 is removed.
        if ('市' == cityName.charAt(cityName.length() - 1)) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 获取时间
     *
     * @param dateType ：传入时间类型
     */
    public static String getDataTime(String dateType) {
        // Builds a new formatter on each call in the default locale and zone; an invalid pattern
        // makes the constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateType);
        Date date = new Date();
        return sdf.format(date);
    }

    public static String subZeroAndDot(String s) {
        // Trimming runs only when a '.' appears after position 0, so "100" keeps its zeros while
        // "12.500" becomes "12.5" and "3.00" becomes "3"; the $ anchor makes 0+? take every
        // trailing zero.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 获取大写首字母，首字符不是字母时返回 #
     */
    public static String getCapitalInitial(String name) {
        return String.valueOf(StringUtils.filterFtirstChar(name)).toUpperCase();
    }

    public static String getNoticeReadTime(String time) {
        // 获取时间
        time = isEmptyByString(time);
        Date ctime = null;
        // Same UTC+8 handling as friendlyTime. Only a same-day time under five minutes old gets
        // the just-now label; other times are reformatted from the time string, as HH:mm for today
        // and MM-dd HH:mm otherwise.
        if (isInEasternEightZones()) {
            ctime = toDate(time);
        } else if (toDate(time) != null) {
            ctime = transformTime(toDate(time),
                    TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }
        if (ctime == null) {
            return "Unknown";
        }
        // 获取当前时间的毫秒
        Calendar cal = Calendar.getInstance();
        String friendlyTime = "";
        if (dateFormatHolder.get().format(cal.getTime()).equals(dateFormatHolder.get().format(ctime))) {
            // 获取与消息发送时间之差
            int h = (int) ((cal.getTimeInMillis() - ctime.getTime())
                    / (3600 * 1000));
            if (h == 0) {
                if (cal.getTimeInMillis() - ctime.getTime() < 5 * 60 * 1000)// 5分钟内显示刚刚
                    friendlyTime = "刚刚";
                else
                    friendlyTime = DateUtil.convertDateFormat(time, "HH:mm");
            } else
                friendlyTime = DateUtil.convertDateFormat(time, "HH:mm");
        } else {
            friendlyTime = DateUtil.convertDateFormat(time, "MM-dd HH:mm");
        }
        return friendlyTime;
    }

    /**
     * 处理手机号码的显示文本，3-4-4格式
     */
    public static String handlePhoneSpaceDisplayText(String msg){
        if (isEmpty(msg) || msg.length() != 11){
            return msg;
        }

        // 手机号码3-4-4格式显示
        StringBuilder builder = new StringBuilder(msg);
        // The first insert shifts the rest by one, so the second space goes at 8 rather than 7:
        // "13800138000" becomes "138 0013 8000".
        builder.insert(3, " ").insert(8, " ");

        return builder.toString();
    }

    public static boolean isBankCard(CharSequence bankCardNum){
        if (StringUtils.isEmpty(bankCardNum)){
            return false;
        }
        // Checks only for 15 to 19 digits; no check digit is computed.
        return bankCardPattern.matcher(bankCardNum).matches();
    }

    public static boolean isBusinessLicense(CharSequence businessLicenseNum){
        if (StringUtils.isEmpty(businessLicenseNum)){
            return false;
        }
        // With matches(), the input must be exactly 15 digits or exactly 18 letters and digits.
        return businessLicensePattern.matcher(businessLicenseNum).matches();
    }

    /**
     * 验证18位身份证号是否合格
     */
    public static boolean isIDCardNum(CharSequence idNumber){
        // The number must be 18 characters: 17 digits followed by a digit, X or x; no checksum is
        // computed.
        if (StringUtils.isEmpty(idNumber) || idNumber.length() < 18){
            return false;
        }
        return idCardPattern.matcher(idNumber).matches();
    }

    /**
     * Keeps only the low 8 bits of each int, so 255 becomes (byte)-1 and 256 becomes 0.
     */
    public static byte[] intToByte(int[] src) {
        int count = src.length;
        byte[] dest = new byte[count];
        for (int i = 0; i < count; i++)
            dest[i] = (byte) src[i];
        return dest;
    }

    /**
     * 16进制字符串转成byte数组
     */
    public static byte[] hexStringToByteArray(String s) {
        // Expects an even number of hex digits in either case; each pair forms one byte, high
        // nibble first, so "0AFF" gives {0x0A, (byte)0xFF}.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
}
