// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): the full chart options, made by AAChartModel.aa_toAAOptions().
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;

public class AAOptions {
    /**
     * These sections start non-null in this stub, while in the library they stay null until they
     * are set.
     */
    public AAChart chart = new AAChart();
    public AAXAxis xAxis = new AAXAxis();
    public AAYAxis yAxis = new AAYAxis();
    public AATooltip tooltip = new AATooltip();
    public AAPlotOptions plotOptions = new AAPlotOptions();
    public AASeriesElement[] series = new AASeriesElement[0];
    public Boolean legendEnabled;
    public Boolean dataLabelsEnabled;
    public Boolean touchEventEnabled;
    public Number markerRadius;
    public String animationType;
}
