// Stand-in for AAChartCore (com.github.AAChartModel.AAChartCore): halo of a hovered point.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAHalo {
    public Number size;

    public AAHalo size(Number prop) {
        size = prop;
        return this;
    }
}
