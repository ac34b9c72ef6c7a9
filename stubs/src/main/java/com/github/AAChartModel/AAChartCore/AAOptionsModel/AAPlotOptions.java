// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): plot options.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAPlotOptions {
    public AASeries series = new AASeries();
}
