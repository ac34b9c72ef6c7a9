// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): chart-wide settings.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartEvents;

public class AAChart {
    public String type;
    public Object backgroundColor;
    public Number[] margin;
    public Boolean polar;
    public AAChartEvents events;

    public AAChart events(AAChartEvents prop) {
        events = prop;
        return this;
    }
}
