// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): the x axis.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAXAxis extends AAAxis<AAXAxis> {
}
