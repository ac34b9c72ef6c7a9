// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): text style.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAStyle {
    public String color;
    public Number fontSize;

    public AAStyle color(String prop) {
        color = prop;
        return this;
    }

    public AAStyle fontSize(Number prop) {
        fontSize = prop;
        return this;
    }
}
