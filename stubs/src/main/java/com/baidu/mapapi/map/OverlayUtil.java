// Stand-in for the Baidu map SDK: whether map overlays use the upgraded drawing.
package com.baidu.mapapi.map;

public class OverlayUtil {

    private static boolean overlayUpgrade = true;

    public static void setOverlayUpgrade(boolean upgrade) {
        overlayUpgrade = upgrade;
    }
}
