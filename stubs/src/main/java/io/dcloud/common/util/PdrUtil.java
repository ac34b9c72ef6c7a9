// Stand-in for the uni-app SDK (DCloud): its small string helper.
package io.dcloud.common.util;

public final class PdrUtil {

    private PdrUtil() {
    }

    /** True for null, an empty text, or the text "null" (as the SDK's web side hands it on). */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        String text = value.toString();
        return text.length() == 0 || "null".equalsIgnoreCase(text);
    }
}
