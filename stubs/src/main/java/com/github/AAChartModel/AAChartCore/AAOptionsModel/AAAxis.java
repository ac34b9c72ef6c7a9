// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): an axis (x or y).
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAAxis<T extends AAAxis<T>> {
    public Boolean visible;
    public Boolean labelsEnabled;
    public Number lineWidth;
    public String lineColor;
    public Number gridLineWidth;
    public String gridLineColor;
    public Number tickInterval;
    public Number tickAmount;
    public Number min;
    public Number max;
    public Boolean allowDecimals;
    public String title;
    public AACrosshair crosshair;
    public String[] categories;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T lineWidth(Number prop) {
        lineWidth = prop;
        return self();
    }

    public T lineColor(String prop) {
        lineColor = prop;
        return self();
    }

    public T gridLineWidth(Number prop) {
        gridLineWidth = prop;
        return self();
    }

    public T gridLineColor(String prop) {
        gridLineColor = prop;
        return self();
    }

    public T tickAmount(Number prop) {
        tickAmount = prop;
        return self();
    }

    public T crosshair(AACrosshair prop) {
        crosshair = prop;
        return self();
    }
}
