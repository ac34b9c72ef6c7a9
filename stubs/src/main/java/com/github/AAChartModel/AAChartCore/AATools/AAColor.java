// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): colour strings for the chart options.
package com.github.AAChartModel.AAChartCore.AATools;

public class AAColor {

    public static final String White = "#ffffff";
    public static final String Black = "#000000";

    private AAColor() {
    }

    /** A CSS colour string "rgba(r,g,b,a)". */
    public static String AARgba(int red, int green, int blue, float alpha) {
        return "rgba(" + red + "," + green + "," + blue + "," + alpha + ")";
    }
}
