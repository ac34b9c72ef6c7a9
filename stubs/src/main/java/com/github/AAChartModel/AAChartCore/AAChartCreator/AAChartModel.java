// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): the simple chart description;
// aa_toAAOptions() turns it into full AAOptions.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;

public class AAChartModel {
    public String chartType;
    public String animationType;
    public Object backgroundColor;
    public Boolean legendEnabled;
    public Boolean dataLabelsEnabled;
    public Number[] margin;
    public Boolean tooltipEnabled;
    public Boolean touchEventEnabled;
    public Boolean xAxisVisible;
    public Boolean yAxisVisible;
    public String yAxisTitle;
    public Boolean yAxisAllowDecimals;
    public String[] categories;
    public AASeriesElement[] series;
    public Number xAxisGridLineWidth;
    public Number xAxisTickInterval;
    public Boolean xAxisLabelsEnabled;
    public Boolean yAxisLabelsEnabled;
    public Number yAxisLineWidth;
    public Number yAxisGridLineWidth;
    public Number yAxisMax;
    public Number yAxisMin;
    public Number markerRadius;
    public Boolean polar;
    public Boolean gradientColorEnable;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel animationType(String prop) {
        animationType = prop;
        return this;
    }

    public AAChartModel backgroundColor(Object prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel margin(Number[] prop) {
        margin = prop;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean prop) {
        tooltipEnabled = prop;
        return this;
    }

    public AAChartModel touchEventEnabled(Boolean prop) {
        touchEventEnabled = prop;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean prop) {
        xAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    public AAChartModel yAxisAllowDecimals(Boolean prop) {
        yAxisAllowDecimals = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel series(AASeriesElement[] prop) {
        series = prop;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(Number prop) {
        xAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel xAxisTickInterval(Number prop) {
        xAxisTickInterval = prop;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean prop) {
        xAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel yAxisLabelsEnabled(Boolean prop) {
        yAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel yAxisLineWidth(Number prop) {
        yAxisLineWidth = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Number prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel yAxisMax(Number prop) {
        yAxisMax = prop;
        return this;
    }

    public AAChartModel yAxisMin(Number prop) {
        yAxisMin = prop;
        return this;
    }

    public AAChartModel markerRadius(Number prop) {
        markerRadius = prop;
        return this;
    }

    public AAChartModel polar(Boolean prop) {
        polar = prop;
        return this;
    }

    public AAChartModel gradientColorEnable(Boolean prop) {
        gradientColorEnable = prop;
        return this;
    }

    public AAOptions aa_toAAOptions() {
        // Only the chart type (default "line") and an empty series array are filled in when unset
        // here, and every other unset field reaches the options as null. AAChartCore's model
        // starts with defaults instead, such as tooltips and the legend enabled.
        AAOptions options = new AAOptions();
        options.chart.type = chartType == null ? "line" : chartType;
        options.chart.backgroundColor = backgroundColor;
        options.chart.margin = margin;
        options.chart.polar = polar;
        options.xAxis.visible = xAxisVisible;
        options.xAxis.labelsEnabled = xAxisLabelsEnabled;
        options.xAxis.gridLineWidth = xAxisGridLineWidth;
        options.xAxis.tickInterval = xAxisTickInterval;
        options.xAxis.categories = categories;
        options.yAxis.visible = yAxisVisible;
        options.yAxis.labelsEnabled = yAxisLabelsEnabled;
        options.yAxis.lineWidth = yAxisLineWidth;
        options.yAxis.gridLineWidth = yAxisGridLineWidth;
        options.yAxis.max = yAxisMax;
        options.yAxis.min = yAxisMin;
        options.yAxis.allowDecimals = yAxisAllowDecimals;
        options.yAxis.title = yAxisTitle;
        options.tooltip.enabled = tooltipEnabled;
        options.series = series == null ? new AASeriesElement[0] : series;
        options.legendEnabled = legendEnabled;
        options.dataLabelsEnabled = dataLabelsEnabled;
        options.touchEventEnabled = touchEventEnabled;
        options.markerRadius = markerRadius;
        options.animationType = animationType;
        return options;
    }
}
