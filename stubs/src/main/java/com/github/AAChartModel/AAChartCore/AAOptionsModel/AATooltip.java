// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): tooltip settings (kept; the stand-in draws no tooltip box).
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AATooltip {
    public Boolean enabled;
    public String formatter;
    public Number valueDecimals;
    public Boolean shadow;
    public Object backgroundColor;
    public Number borderWidth;
    public Number borderRadius;
    public AAStyle style;

    public AATooltip enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AATooltip formatter(String prop) {
        // The text is kept as given; AAChartCore wraps the function text in parentheses and
        // escapes it before embedding it in the chart.
        formatter = prop;
        return this;
    }

    public AATooltip valueDecimals(Number prop) {
        valueDecimals = prop;
        return this;
    }

    public AATooltip shadow(Boolean prop) {
        shadow = prop;
        return this;
    }

    public AATooltip backgroundColor(Object prop) {
        backgroundColor = prop;
        return this;
    }

    public AATooltip borderWidth(Number prop) {
        borderWidth = prop;
        return this;
    }

    public AATooltip borderRadius(Number prop) {
        borderRadius = prop;
        return this;
    }

    public AATooltip style(AAStyle prop) {
        style = prop;
        return this;
    }
}
