package cn.rongcloud.im.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text parsing and re-formatting for the IM message items.
 */
public class DateUtils {

    /**
     * Parses text in the given pattern; null when the text is empty or doesn't match.
     */
    public static Date stringToDate(String dateStr, String pattern) {
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Re-writes date text from one pattern to another; the text is returned as it was when it
     * doesn't match fromPattern.
     */
    public static String convertDateFormat(String dateStr, String fromPattern, String toPattern) {
        Date date = stringToDate(dateStr, fromPattern);
        if (date == null) {
            return dateStr;
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }
}
