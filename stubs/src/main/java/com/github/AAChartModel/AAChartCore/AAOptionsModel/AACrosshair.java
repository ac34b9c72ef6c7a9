// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): vertical line drawn at the touched category.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AACrosshair {
    public String color;
    public String dashStyle;
    public Number width;

    public AACrosshair color(String prop) {
        color = prop;
        return this;
    }

    public AACrosshair dashStyle(String prop) {
        dashStyle = prop;
        return this;
    }

    public AACrosshair width(Number prop) {
        width = prop;
        return this;
    }
}
