/*
 * Holds two process-wide values in static fields: the first-open flag for the Flutter app center
 * page and the IM unread count. They live only in memory, starting as false and 0 in each process,
 * with no synchronization.
 */
package com.tormevik.android.megatron.app.lamain.util;

public class TabMainUtil {

    private static boolean firstOpenFlutterIndex = false;//是否是第一次打开flutter的应用中心页面
    private static int imUnReadMessageNum = 0;//未读消息数量

    /**
     *是否是第一次打开flutter的应用中心页面
     */
    public static boolean getFirstOpenFlutterIndex() {
        return firstOpenFlutterIndex;
    }

    public static void updateFirstOpenFlutterIndex(boolean firstOpenFlutterIndex) {
        TabMainUtil.firstOpenFlutterIndex = firstOpenFlutterIndex;
    }

    public static int getImUnReadMessageNum() {
        return imUnReadMessageNum;
    }

    public static void updateImUnReadMessageNum(int imUnReadMessageNum) {
        TabMainUtil.imUnReadMessageNum = imUnReadMessageNum;
    }
}
