// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): the y axis.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAYAxis extends AAAxis<AAYAxis> {
}
