// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): look of the series that are not hovered.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAInactive {
    public Boolean enabled;

    public AAInactive enabled(Boolean prop) {
        enabled = prop;
        return this;
    }
}
